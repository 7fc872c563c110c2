-- Company database [N_company]: tables of received_red_invoice (red, i.e. VAT, invoices received
-- from clients and the invoices, rooms and commissions each covers). Batches end with GO.

CREATE TABLE [dbo].[received_red_invoice] (
	[received_red_invoice_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[client_id] bigint,
	[client_name] nvarchar(255),
	[client_address] nvarchar(500),
	[tax_code] nvarchar(50),
	[phone] nvarchar(50),
	[fax] nvarchar(50),
	[email_address] nvarchar(255),
	[client_type] int,
	[invoice_number] int,
	[effective_date] datetime,
	[total_amount] float,
	[remark] nvarchar(max),
	[created_by_id] bigint,
	[created_by_name] nvarchar(255),
	[created_date] datetime
)
GO

CREATE TABLE [dbo].[received_red_invoice_detail] (
	[received_red_invoice_detail_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[received_red_invoice_id] bigint,
	[invoice_id] bigint,
	[room_id] bigint,
	[client_id] bigint,
	[effective_date] datetime,
	[amount] float,
	[remark] nvarchar(max),
	[created_by_id] bigint,
	[created_by_name] nvarchar(255),
	[created_date] datetime,
	[commission_code] nvarchar(100)
)
GO
