-- Company database: tables of residence_registration_service (residence registrations of an
-- apartment's owners and contacts with the authorities). Format: see common.sql.

-- A registration filed for a list of rooms (list_room_id: comma-separated room ids).
CREATE TABLE [dbo].[residence_registration] (
	[residence_registration_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[residence_registration_content] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[list_room_id] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[filing_date] datetime NULL,
	[received_by_name] nvarchar(255) NULL,
	[return_date] datetime NULL,
	[return_by_name] nvarchar(255) NULL,
	[status] int NULL
)
GO

-- One registered person (an owner or a room contact) of a registration, valid up to to_date.
CREATE TABLE [dbo].[residence_registration_detail] (
	[residence_registration_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[residence_registration_id] bigint NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL,
	[contact_name] nvarchar(255) NULL,
	[area_code] nvarchar(10) NULL,
	[cell_phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[address] nvarchar(500) NULL,
	[address_contact] nvarchar(500) NULL,
	[sex] int NULL,
	[birthday] nvarchar(50) NULL,
	[nationality_id] nvarchar(50) NULL,
	[identity_number] nvarchar(50) NULL,
	[identity_image_path] nvarchar(max) NULL,
	[identify_created] nvarchar(50) NULL,
	[identify_place] nvarchar(255) NULL,
	[created_by_id] bigint NULL,
	[created_date] datetime NULL,
	[relationship_id] nvarchar(50) NULL,
	[to_date] datetime NULL,
	[room_contact_id] bigint NULL,
	[remark] nvarchar(max) NULL
)
GO
