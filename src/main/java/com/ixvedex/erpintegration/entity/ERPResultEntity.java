/*
 * Holds one import result: the item id, task type and number, import date, user name, result,
 * error text and a version, all as strings. It can be built empty and filled through setters, or
 * filled at once by the seven-argument constructor.
 */
package com.ixvedex.erpintegration.entity;

public class ERPResultEntity {

		private String ItemId;

		private String TaskType;

		private String TaskNumber;

		private String ImpDate;

		private String UserName;

		private String ImpResult;
		
		private String ErrorInfo;
		
		/**
		 * Version is set by neither the seven-argument constructor nor printed by toString, so it
		 * stays null unless setVersion is called and never appears in the printed form.
		 */
		private String Version;

		
		public String getErrorInfo() {
			return ErrorInfo;
		}
		public String getVersion() {
			return Version;
		}
		public void setVersion(String version) {
			this.Version = version;
		}
		public void setErrorInfo(String errorInfo) {
			this.ErrorInfo = errorInfo;
		}
		public String getItemId() {
			return ItemId;
		}

		public void setItemId(String itemId) {
			this.ItemId = itemId;
		}

		public String getTaskType() {
			return TaskType;
		}

		public void setTaskType(String taskType) {
			this.TaskType = taskType;
		}

		public String getTaskNumber() {
			return TaskNumber;
		}

		public void setTaskNumber(String taskNumber) {
			this.TaskNumber = taskNumber;
		}

		public String getImpDate() {
			return ImpDate;
		}

		public void setImpDate(String impDate) {
			this.ImpDate = impDate;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String userName) {
			this.UserName = userName;
		}

		public String getImpResult() {
			return ImpResult;
		}

		public void setImpResult(String impResult) {
			this.ImpResult = impResult;
		}

		@Override
		public String toString() {
			return "ERPResultEntity [ItemId=" + ItemId + ", TaskType=" + TaskType + ", TaskNumber=" + TaskNumber
					+ ", ImpDate=" + ImpDate + ", UserName=" + UserName + ", ImpResult=" + ImpResult + ", ErrorInfo="
					+ ErrorInfo + "]";
		}

		/**
		 * Arguments are assigned in declaration order and all are strings, so two swapped
		 * arguments at a call site still compile and land in each other's fields.
		 */
		public ERPResultEntity(String itemId, String taskType, String taskNumber, String impDate, String userName,
				String impResult, String errorInfo) {
			super();
			ItemId = itemId;
			TaskType = taskType;
			TaskNumber = taskNumber;
			ImpDate = impDate;
			UserName = userName;
			ImpResult = impResult;
			ErrorInfo = errorInfo;
		}

		public ERPResultEntity() {
			super();
		}
		
		
}
