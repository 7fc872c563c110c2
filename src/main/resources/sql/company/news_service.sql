-- Company database [N_company]: tables of news_service. Batches end with GO.

-- News pages; title, short description, description and contents are translated in pms_master_multi_language.
CREATE TABLE [dbo].[cms] (
	[cms_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[title] nvarchar(max) NULL,
	[thumb] nvarchar(500) NULL,
	[short_description] nvarchar(max) NULL,
	[description] nvarchar(max) NULL,
	[contents] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by] bigint NULL,
	[update_date] datetime NULL,
	[update_by] bigint NULL,
	[star_rate] float NULL,
	[status] int NULL
)
GO
