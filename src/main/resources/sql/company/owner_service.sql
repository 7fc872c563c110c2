-- Company database: tables of owner_service (owners of apartments, their rooms and contracts).
-- Format: see common.sql.

CREATE TABLE [dbo].[owners] (
	[owner_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[owner_name] nvarchar(255) NULL,
	[code] nvarchar(50) NULL,
	[phone] nvarchar(50) NULL,
	[area_code] nvarchar(10) NULL,
	[nationality_id] nvarchar(50) NULL,
	[address] nvarchar(500) NULL,
	[email] nvarchar(255) NULL,
	[birthday] nvarchar(50) NULL,
	[country_id] nvarchar(50) NULL,
	[state] nvarchar(100) NULL,
	[city] nvarchar(100) NULL,
	[zip] nvarchar(20) NULL,
	[sex] int NULL,
	[created_date] datetime NULL,
	[identity_type] int NULL,
	[identity_number] nvarchar(50) NULL,
	[identity_image_path] nvarchar(max) NULL,
	[identify_created] nvarchar(50) NULL,
	[identify_place] nvarchar(255) NULL,
	[address_contact] nvarchar(500) NULL,
	[tax_code] nvarchar(50) NULL,
	[status] int NULL,
	[property_date] nvarchar(50) NULL,
	[owner_type] int NULL DEFAULT (0),
	[company_name] nvarchar(255) NULL,
	[company_address] nvarchar(500) NULL,
	[company_vat_address] nvarchar(500) NULL,
	[company_zip_code] nvarchar(20) NULL,
	[company_tax_code] nvarchar(50) NULL,
	[company_area_code] nvarchar(10) NULL,
	[company_cell_phone] nvarchar(50) NULL,
	[company_phone] nvarchar(50) NULL,
	[company_fax] nvarchar(50) NULL,
	[company_website] nvarchar(255) NULL
)
GO

-- The rooms of an owner; is_default marks the room's main owner.
CREATE TABLE [dbo].[owner_rooms] (
	[owner_room_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[owner_id] bigint NULL,
	[room_id] bigint NULL,
	[is_default] int NULL
)
GO

-- Leasing contracts of an owner's room.
CREATE TABLE [dbo].[owner_contracts] (
	[contract_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[contract_no] nvarchar(100) NULL,
	[attach_file] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[from_date] datetime NULL,
	[to_date] datetime NULL,
	[note] nvarchar(max) NULL,
	[created_by] bigint NULL,
	[owner_id] bigint NULL,
	[room_id] bigint NULL,
	[status] int NULL
)
GO
