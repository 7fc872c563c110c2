-- Company database: tables of owner_complain_service (complaints of owners and residents, the
-- replies of staff and board, and who has read them). Format: see common.sql.

-- source_id 0: a complaint of a resident (assigned to assign_department_id); 1: an internal one
-- (internal_department_id: comma-separated department ids).
CREATE TABLE [dbo].[owner_complain] (
	[owner_complain_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[owner_phone] nvarchar(50) NULL,
	[owner_email] nvarchar(255) NULL,
	[room_id] bigint NULL,
	[room_code] nvarchar(50) NULL,
	[branch_id] bigint NULL,
	[star_rate] float NULL,
	[subject] nvarchar(500) NULL,
	[complain] nvarchar(max) NULL,
	[complain_date] datetime NULL,
	[is_show_listing] int NULL,
	[is_approved] int NULL,
	[approved_by] bigint NULL,
	[position] int NULL,
	[complain_type_id] nvarchar(50) NULL,
	[last_process_date] datetime NULL,
	[assign_department_id] int NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[internal_department_id] nvarchar(500) NULL,
	[source_id] int NULL,
	[image_path] nvarchar(max) NULL,
	[request_type_id] int NULL,
	[client_status] int NULL DEFAULT (0)
)
GO

CREATE TABLE [dbo].[owner_complain_reply] (
	[owner_complain_reply_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[owner_complain_id] bigint NULL,
	[room_id] bigint NULL,
	[room_code] nvarchar(50) NULL,
	[reply_by_id] bigint NULL,
	[reply_by_name] nvarchar(255) NULL,
	[star_rate] float NULL,
	[subject] nvarchar(500) NULL,
	[comment] nvarchar(max) NULL,
	[reply_date] datetime NULL,
	[is_approved] int NULL,
	[approved_by] bigint NULL,
	[answer_by] bigint NULL,
	[assign_department_id] int NULL,
	[client_status] int NULL,
	[internal_receive_by_id] bigint NULL,
	[internal_receive_by_name] nvarchar(255) NULL,
	[internal_receive_by_phone] nvarchar(50) NULL,
	[internal_receive_by_email] nvarchar(255) NULL,
	[internal_customer_id] bigint NULL,
	[internal_customer_name] nvarchar(255) NULL,
	[internal_department_id_receive] bigint NULL,
	[bod_id] bigint NULL,
	[bod_name] nvarchar(255) NULL,
	[bod_phone] nvarchar(50) NULL,
	[image_path] nvarchar(max) NULL
)
GO

-- How often a user has read a complaint (owner_complain_reply_id 0) or one of its replies.
CREATE TABLE [dbo].[owner_complain_status] (
	[owner_complain_id] bigint NULL,
	[owner_complain_reply_id] bigint NULL,
	[users_id] bigint NULL,
	[is_read] int NULL
)
GO
