-- ERP import task records: the plug-in inserts one row per task (TaskNumber = the ERP's sid),
-- the ERP fills ImpResult and ErrorInfo.
create table if not exists connor_ERP_record (
	ItemId     varchar(128),
	TaskType   varchar(64),
	TaskNumber varchar(64),
	ImpDate    timestamp,
	UserName   varchar(64),
	Rev_Id     varchar(32),
	ImpResult  varchar(256),
	ErrorInfo  varchar(4000)
);
