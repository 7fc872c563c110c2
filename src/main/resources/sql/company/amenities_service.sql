-- Company database: tables of amenities_service. Format: see common.sql.

CREATE TABLE [dbo].[amenities] (
	[amenities_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[title] nvarchar(500) NULL,
	[contents] nvarchar(max) NULL,
	[start_time] nvarchar(20) NULL,
	[end_time] nvarchar(20) NULL,
	[schedule] nvarchar(max) NULL,
	[logo_path] nvarchar(500) NULL,
	[image_path] nvarchar(500) NULL,
	[sort] int NULL,
	[status] int NULL,
	[amenities_type] nvarchar(50) NULL,
	[is_booking_online] int NULL,
	[application_form] nvarchar(max) NULL
)
GO
