-- Company database [N_company]: tables of sales_order_status (order statuses, their names per
-- language, branch labels and the states each status is assigned to). Batches end with GO.

CREATE TABLE [dbo].[sales_order_status] (
	[status] nvarchar(50) NOT NULL PRIMARY KEY,
	[label] nvarchar(255),
	[name] nvarchar(255),
	[image_path] nvarchar(500)
)
GO

CREATE TABLE [dbo].[sales_order_status_multi_language] (
	[status] nvarchar(50) NOT NULL,
	[language_id] nvarchar(10) NOT NULL,
	[label] nvarchar(255),
	[name] nvarchar(255)
)
GO

CREATE TABLE [dbo].[sales_order_status_label] (
	[status] nvarchar(50) NOT NULL,
	[branch_id] bigint,
	[label] nvarchar(255)
)
GO

CREATE TABLE [dbo].[sales_order_status_state] (
	[status] nvarchar(50) NOT NULL,
	[state] nvarchar(50) NOT NULL,
	[state_name] nvarchar(255),
	[is_default] bit,
	[visible_on_front] bit
)
GO
