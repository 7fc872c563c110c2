-- Company database: table of push_notifycation_web (the web notifications of a user: a complaint,
-- notifycation_id, or a reply, notifycation_id under parent_id, of the function function_id).
-- Format: see common.sql.

CREATE TABLE [dbo].[push_notifycation_web] (
	[push_notifycation_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[notifycation_id] bigint NULL,
	[parent_id] bigint NULL,
	[function_id] nvarchar(100) NULL,
	[users_id] bigint NULL,
	[is_read] int NULL
)
GO
