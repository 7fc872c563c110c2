-- Company database: tables of handover_service (the handover of a sold apartment to its owner;
-- status 1 sets the room's handover_status). Format: see common.sql.

CREATE TABLE [dbo].[apartment_handover] (
	[apartment_handover_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[handover_date] datetime NULL,
	[handover_by_id] bigint NULL,
	[handover_by_name] nvarchar(255) NULL,
	[handover_position_id] bigint NULL,
	[company_name] nvarchar(255) NULL,
	[company_address] nvarchar(500) NULL,
	[company_phone] nvarchar(50) NULL,
	[company_fax] nvarchar(50) NULL,
	[company_tax] nvarchar(50) NULL,
	[handover_content] nvarchar(max) NULL,
	[repair_content] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[owner_receive_id] bigint NULL,
	[owner_receive_name] nvarchar(255) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[maintenance_type] nvarchar(50) NULL,
	[maintenance_value] float NULL,
	[maintenance_fee] float NULL,
	[status] int NULL
)
GO
