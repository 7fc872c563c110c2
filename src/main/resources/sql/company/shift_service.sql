-- Company database: tables of shift_service. Format: see common.sql.

CREATE TABLE [dbo].[shift] (
	[shift_code] nvarchar(50) NOT NULL,
	[language_id] nvarchar(10) NOT NULL,
	[shift_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[start_time] nvarchar(20) NULL,
	[end_time] nvarchar(20) NULL,
	PRIMARY KEY ([shift_code], [language_id])
)
GO

CREATE TABLE [dbo].[transfer_shift] (
	[transfer_shift_code] nvarchar(50) NOT NULL,
	[branch_id] bigint NOT NULL,
	[begin_date] datetime NULL,
	[transfer_by] bigint NULL,
	[transfer_by_name] nvarchar(255) NULL,
	[transfer_date] datetime NULL,
	[is_finish] bit NULL,
	[created_by] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[ip_address] nvarchar(50) NULL,
	[shift_code] nvarchar(50) NULL,
	[shift_name] nvarchar(255) NULL
)
GO
