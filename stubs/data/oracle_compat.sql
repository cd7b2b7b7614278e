-- Stand-in for Oracle behaviour that the plug-in's SQL relies on, for PostgreSQL.
-- Oracle's to_date keeps the time of day; PostgreSQL's drops it. This to_date returns a
-- timestamp and is found first because the role's search_path puts schema oracle before
-- pg_catalog (pg_catalog is searched first unless it is listed).
create schema if not exists oracle;

create or replace function oracle.to_date(text, text) returns timestamp
	language sql stable
	as $$ select pg_catalog.to_timestamp($1, $2)::timestamp $$;

alter role current_user set search_path = oracle, pg_catalog, public;
