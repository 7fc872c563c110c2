-- Company database [N_company]: tables of module_service. Batches end with GO.

-- The company's modules (pms, pos, sms, crs, ...) and the window in which each may be used; pms_setting and
-- pos_setting span the earliest start and latest expiry of the others.
CREATE TABLE [dbo].[module_active] (
	[module_id] nvarchar(100) NOT NULL PRIMARY KEY,
	[active_date] datetime NULL,
	[expiration_date] datetime NULL,
	[is_active] bit NULL
)
GO
