-- Company database [N_company]: tables of report_service. Batches end with GO.

-- The reports: the procedure that makes each, its parameters as JSON ({"json_parameter":[{"parameter_name",
-- "parameter_type"}]}), the request object they are read from and the response object the rows go into.
CREATE TABLE [dbo].[report_info] (
	[report_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[report_name] nvarchar(500) NULL,
	[store_name] nvarchar(200) NULL,
	[json_parameter] nvarchar(max) NULL,
	[json_request] nvarchar(200) NULL,
	[json_response] nvarchar(200) NULL,
	[json_summary] nvarchar(200) NULL,
	[priority] int NULL
)
GO
