-- Company database: tables of request_form_service (residents' request forms for works in their
-- apartment and the order specifications chosen on them). Format: see common.sql.

CREATE TABLE [dbo].[resident_request_form] (
	[resident_request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[contact_name] nvarchar(255) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[relationship_id] nvarchar(50) NULL,
	[request_date] datetime NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[status] int NULL,
	[cancel_by_id] bigint NULL,
	[cancel_type] int NULL,
	[date_cancel] datetime NULL,
	[reason_cancel] nvarchar(max) NULL,
	[register_name] nvarchar(255) NULL,
	[register_phone] nvarchar(50) NULL,
	[material_cost] float NULL,
	[payment_method_id] nvarchar(50) NULL,
	[amount] float NULL,
	[amount_refund] float NULL,
	[order_acknowledged_by] nvarchar(255) NULL,
	[request_taken_by] nvarchar(255) NULL,
	[service_delivery_by] nvarchar(255) NULL,
	[approved_by] nvarchar(255) NULL,
	[working_to_be_done] nvarchar(max) NULL,
	[priority] int NULL,
	[service_delivery_sign] nvarchar(max) NULL,
	[approved_sign] nvarchar(max) NULL,
	[upload_file] nvarchar(max) NULL
)
GO

-- The order specifications (master data ids) of a request form.
CREATE TABLE [dbo].[resident_request_order_specifications] (
	[resident_request_order_specification_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[resident_request_id] bigint NULL,
	[order_priority_id] nvarchar(50) NULL
)
GO
