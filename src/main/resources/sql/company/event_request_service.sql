-- Company database: tables of event_request_service. Format: see common.sql.

CREATE TABLE [dbo].[event_of_location] (
	[event_of_location_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[event_of_location_name] nvarchar(500) NULL,
	[project_id] bigint NULL,
	[maximun_persons] int NULL,
	[support_staff_amount] float NULL,
	[electricity_amount] float NULL,
	[water_amount] float NULL,
	[rules_regulations] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[service_charge_formula] nvarchar(max) NULL,
	[cleaning_charge_formula] nvarchar(max) NULL,
	[required_deposit_formula] nvarchar(max) NULL,
	[time_of_receipt_formula] nvarchar(max) NULL,
	[status] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[email_address_received_notificaton] nvarchar(1000) NULL,
	[template_email_received_notificaton] nvarchar(100) NULL
)
GO

-- event_type_name: the requests' reads take it from the row (c.*); no job writes it.
CREATE TABLE [dbo].[event_of_location_request] (
	[event_of_location_request_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[contact_name] nvarchar(500) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[relationship_id] nvarchar(100) NULL,
	[request_date] datetime NULL,
	[from_time] datetime NULL,
	[to_time] datetime NULL,
	[usage_time] float NULL,
	[number_of_guest] int NULL,
	[event_type_id] nvarchar(100) NULL,
	[event_type_name] nvarchar(500) NULL,
	[service_charge_amount] float NULL,
	[is_cleaning_fee] int NULL,
	[cleaning_fee_amount] float NULL,
	[deposit_amount] float NULL,
	[time_of_receipt_before] int NULL,
	[receipt_date] datetime NULL,
	[support_staff_qty] int NULL,
	[support_staff_price] float NULL,
	[support_staff_total_fee] float NULL,
	[electricity_qty] float NULL,
	[electricity_price] float NULL,
	[electricity_total_fee] float NULL,
	[water_qty] float NULL,
	[water_price] float NULL,
	[water_total_fee] float NULL,
	[recorfed_by_id] bigint NULL,
	[recorfed_by_name] nvarchar(200) NULL,
	[total_payment] float NULL,
	[is_out_of_premises] int NULL,
	[working_description_if_yes] nvarchar(max) NULL,
	[complete_cleaning_date] datetime NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[event_of_location_id] bigint NULL,
	[status] int NULL,
	[cancel_by_id] bigint NULL,
	[cancel_type] int NULL,
	[date_cancel] datetime NULL,
	[reason_cancel] nvarchar(max) NULL,
	[register_name] nvarchar(500) NULL,
	[register_phone] nvarchar(50) NULL
)
GO

CREATE TABLE [dbo].[event_of_location_request_staff] (
	[event_of_location_request_staff_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[event_of_location_request_id] bigint NULL,
	[employee_id] bigint NULL,
	[employee_name] nvarchar(500) NULL
)
GO
