-- Company database [N_company]: tables of user_service (users, their roles and visits; roles, resources and
-- the roles' permissions on resources) and the procedures that list permissions. Batches end with GO.

-- password holds common.Encryption's MD5 of users_name + the plain password. account_type: 1 and 2 administer,
-- 3 staff, 4 agents' staff.
CREATE TABLE [dbo].[users] (
	[users_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_name] nvarchar(200) NULL,
	[password] nvarchar(200) NULL,
	[employee_id] bigint NULL,
	[full_name] nvarchar(500) NULL,
	[email_address] nvarchar(200) NULL,
	[area_code] nvarchar(20) NULL,
	[phone] nvarchar(50) NULL,
	[created_date] datetime NULL,
	[created_by] nvarchar(200) NULL,
	[last_modified_date] datetime NULL,
	[last_modified_by] nvarchar(200) NULL,
	[is_active] int NULL,
	[cp_first_login] bit NULL,
	[avatar_path] nvarchar(500) NULL,
	[account_type] int NULL,
	[agent_id] bigint NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL
)
GO

CREATE TABLE [dbo].[users_visits] (
	[users_visits_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_id] bigint NULL,
	[last_login_date] datetime NULL,
	[visit_number] int NULL
)
GO

-- roles_type 1 and 3 as users' account types; agent_id the agent whose role it is.
CREATE TABLE [dbo].[roles] (
	[roles_id] nvarchar(100) NOT NULL PRIMARY KEY,
	[roles_name] nvarchar(500) NULL,
	[created_date] datetime NULL,
	[created_by] nvarchar(200) NULL,
	[roles_type] int NULL,
	[agent_id] bigint NULL
)
GO

CREATE TABLE [dbo].[users_roles] (
	[users_roles_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[users_id] bigint NULL,
	[roles_id] nvarchar(100) NULL
)
GO

-- The screens and functions of the modules (module_id as in module_active); parent_id '' at the top.
CREATE TABLE [dbo].[resources] (
	[resources_id] nvarchar(100) NOT NULL PRIMARY KEY,
	[resources_name] nvarchar(500) NULL,
	[description] nvarchar(max) NULL,
	[parent_id] nvarchar(100) NULL DEFAULT (''),
	[priority] int NULL,
	[module_id] nvarchar(100) NULL,
	[especially_id] nvarchar(100) NULL
)
GO

CREATE TABLE [dbo].[permission] (
	[permission_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[roles_id] nvarchar(100) NULL,
	[resources_id] nvarchar(100) NULL,
	[allow_addnew] bit NULL,
	[allow_delete] bit NULL,
	[allow_edit] bit NULL,
	[allow_print] bit NULL
)
GO

-- A user's permissions through the user's roles (on @resource_id and its children, or on all resources when it
-- is empty), each with is_active 1 only while its module is active and today lies within the module's
-- active_date .. expiration_date; then the company's modules.
CREATE PROCEDURE [dbo].[sp_permission_get_list_by_account] @company_id nvarchar(50), @users_id nvarchar(50), @resource_id nvarchar(100)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT p.[roles_id], p.[resources_id], r.[module_id],
		CAST(CASE WHEN EXISTS (SELECT 1 FROM [dbo].[module_active] AS m WHERE m.[module_id] = r.[module_id] AND m.[is_active] = 1
			AND m.[active_date] <= getdate() AND m.[expiration_date] >= getdate()) THEN 1 ELSE 0 END AS bit) AS is_active,
		p.[allow_addnew], p.[allow_delete], p.[allow_edit], p.[allow_print]
	FROM [dbo].[users_roles] AS ur
	JOIN [dbo].[permission] AS p ON p.[roles_id] = ur.[roles_id]
	JOIN [dbo].[resources] AS r ON r.[resources_id] = p.[resources_id]
	WHERE CAST(ur.[users_id] AS nvarchar(50)) = @users_id
		AND (isnull(@resource_id, '') = '' OR r.[resources_id] = @resource_id OR r.[parent_id] = @resource_id)
	ORDER BY r.[module_id], r.[parent_id], r.[priority];
	SELECT m.[module_id], CONVERT(nvarchar(19), m.[active_date], 120) AS active_date,
		CONVERT(nvarchar(19), m.[expiration_date], 120) AS expiration_date,
		CAST(CASE WHEN m.[is_active] = 1 AND m.[active_date] <= getdate() AND m.[expiration_date] >= getdate() THEN 1 ELSE 0 END AS bit) AS is_active
	FROM [dbo].[module_active] AS m
	ORDER BY m.[module_id]
END
GO

-- Every resource with the role's rights on it (none where the role has no permission row).
CREATE PROCEDURE [dbo].[sp_permission_get_list_by_roles] @company_id nvarchar(50), @roles_id nvarchar(100)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT @roles_id AS roles_id, r.[resources_id], r.[resources_name],
		CAST(isnull(p.[allow_addnew], 0) AS bit) AS allow_addnew, CAST(isnull(p.[allow_delete], 0) AS bit) AS allow_delete,
		CAST(isnull(p.[allow_edit], 0) AS bit) AS allow_edit, CAST(isnull(p.[allow_print], 0) AS bit) AS allow_print,
		r.[parent_id]
	FROM [dbo].[resources] AS r
	LEFT JOIN [dbo].[permission] AS p ON p.[resources_id] = r.[resources_id] AND p.[roles_id] = @roles_id
	ORDER BY r.[module_id], r.[parent_id], r.[priority]
END
GO

-- The top resources of the modules in @module_id (a comma list; all when empty) that the account type may see
-- (especially_id empty or equal to it), then their children with the role's rights on them.
CREATE PROCEDURE [dbo].[sp_permission_get_list_by_roles_extra] @company_id nvarchar(50), @roles_id nvarchar(100), @module_id nvarchar(200), @account_type nvarchar(10)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT r.[resources_id], r.[resources_name], r.[module_id]
	FROM [dbo].[resources] AS r
	WHERE isnull(r.[parent_id], '') = ''
		AND (isnull(@module_id, '') = '' OR r.[module_id] IN (SELECT [value] FROM [dbo].[string_split_table](@module_id, ',')))
		AND (isnull(r.[especially_id], '') = '' OR r.[especially_id] = @account_type)
	ORDER BY r.[priority];
	SELECT @roles_id AS roles_id, r.[resources_id], r.[resources_name], r.[module_id],
		CAST(isnull(p.[allow_addnew], 0) AS bit) AS allow_addnew, CAST(isnull(p.[allow_delete], 0) AS bit) AS allow_delete,
		CAST(isnull(p.[allow_edit], 0) AS bit) AS allow_edit, CAST(isnull(p.[allow_print], 0) AS bit) AS allow_print,
		r.[parent_id]
	FROM [dbo].[resources] AS r
	LEFT JOIN [dbo].[permission] AS p ON p.[resources_id] = r.[resources_id] AND p.[roles_id] = @roles_id
	WHERE isnull(r.[parent_id], '') <> ''
		AND (isnull(@module_id, '') = '' OR r.[module_id] IN (SELECT [value] FROM [dbo].[string_split_table](@module_id, ',')))
		AND (isnull(r.[especially_id], '') = '' OR r.[especially_id] = @account_type)
	ORDER BY r.[parent_id], r.[priority]
END
GO
