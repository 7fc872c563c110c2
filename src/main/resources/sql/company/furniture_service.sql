-- Company database [N_company]: tables of furniture_service (furnitures and their categories). Batches end with GO.

CREATE TABLE [dbo].[furniture_categories] (
	[furniture_category_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[furniture_category_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[status] bit NULL
)
GO

CREATE TABLE [dbo].[furnitures] (
	[furniture_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[furniture_name] nvarchar(255) NULL,
	[unit_id] int NULL,
	[description] nvarchar(max) NULL,
	[price] float NULL,
	[image_path] nvarchar(500) NULL,
	[category_id] int NULL
)
GO
