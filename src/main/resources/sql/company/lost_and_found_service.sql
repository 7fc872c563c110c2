-- Company database: tables of lost_and_found_service. Format: see common.sql.

CREATE TABLE [dbo].[lost_and_found_item_type] (
	[item_type_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_type_name] nvarchar(500) NULL,
	[time_to_find_item] int NULL,
	[time_to_find_guest] int NULL,
	[created_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_date] datetime NULL,
	[last_modified_by] bigint NULL
)
GO

CREATE TABLE [dbo].[register_item_lost] (
	[register_item_lost_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_type_id] bigint NULL,
	[item_name] nvarchar(500) NULL,
	[lost_date] datetime NULL,
	[location_name] nvarchar(500) NULL,
	[first_name] nvarchar(200) NULL,
	[last_name] nvarchar(200) NULL,
	[phone] nvarchar(50) NULL,
	[fax] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[country_id] nvarchar(100) NULL,
	[province_id] nvarchar(100) NULL,
	[district_id] nvarchar(100) NULL,
	[address] nvarchar(1000) NULL,
	[remark] nvarchar(max) NULL,
	[process_status] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[time_to_find_item] int NULL
)
GO

CREATE TABLE [dbo].[register_item_found] (
	[register_item_found_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[item_type_id] bigint NULL,
	[item_name] nvarchar(500) NULL,
	[found_location] nvarchar(500) NULL,
	[found_by_id] bigint NULL,
	[found_by_name] nvarchar(200) NULL,
	[found_by_phone] nvarchar(50) NULL,
	[current_location] nvarchar(500) NULL,
	[register_item_lost_id] bigint NULL,
	[found_date] datetime NULL,
	[first_name] nvarchar(200) NULL,
	[last_name] nvarchar(200) NULL,
	[phone] nvarchar(50) NULL,
	[fax] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[country_id] nvarchar(100) NULL,
	[province_id] nvarchar(100) NULL,
	[district_id] nvarchar(100) NULL,
	[address] nvarchar(1000) NULL,
	[remark] nvarchar(max) NULL,
	[process_status] int NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[time_to_find_guest] int NULL
)
GO

CREATE TABLE [dbo].[lost_and_found_communication] (
	[lost_and_found_communication_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[register_item_lost_id] bigint NULL,
	[register_item_found_id] bigint NULL,
	[effective_date] datetime NULL,
	[subject] nvarchar(500) NULL,
	[contents] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[first_name] nvarchar(200) NULL,
	[last_name] nvarchar(200) NULL,
	[phone] nvarchar(50) NULL,
	[fax] nvarchar(50) NULL,
	[email_address] nvarchar(200) NULL,
	[found_by_id] bigint NULL,
	[found_by_name] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[process_status] int NULL
)
GO

CREATE TABLE [dbo].[lost_and_found_filter_match] (
	[lost_and_found_filter_match_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[register_item_lost_id] bigint NULL,
	[register_item_found_id] bigint NULL,
	[match] nvarchar(500) NULL,
	[remark] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[lost_and_found_return] (
	[lost_and_found_return_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[register_item_found_id] bigint NULL,
	[register_item_lost_id] bigint NULL,
	[item_type_id] bigint NULL,
	[item_name] nvarchar(500) NULL,
	[return_type] int NULL,
	[return_date] datetime NULL,
	[found_by_id] bigint NULL,
	[found_by_name] nvarchar(200) NULL,
	[found_by_phone] nvarchar(50) NULL,
	[first_name] nvarchar(200) NULL,
	[last_name] nvarchar(200) NULL,
	[shipping_method] nvarchar(100) NULL,
	[shipping_address] nvarchar(1000) NULL,
	[shipping_country_id] nvarchar(100) NULL,
	[shipping_province_id] nvarchar(100) NULL,
	[shipping_district_id] nvarchar(100) NULL,
	[shipping_phone] nvarchar(50) NULL,
	[shipping_zip_code] nvarchar(50) NULL,
	[authority_letter] nvarchar(1000) NULL,
	[shipping_fee] float NULL,
	[expected_delivery_date] datetime NULL,
	[delivery_by] nvarchar(200) NULL,
	[parcel_code] nvarchar(100) NULL,
	[received_date] datetime NULL,
	[received_by] nvarchar(200) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[remark] nvarchar(max) NULL,
	[delivery_remark] nvarchar(max) NULL
)
GO
