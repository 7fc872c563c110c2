-- Company database [N_company]: tables of notification_service (notifications, the units they are assigned to and
-- their deliveries by app, e-mail and SMS) and the procedures that assign a notification to its receivers.
-- Batches end with GO.

-- notification_type 1 general, 2 apartment fees; notification_by 1 app, 2 SMS, 3 e-mail; is_apply 1 once assigned.
-- subject, contents, sms_contents, email_contents and description are translated in pms_master_multi_language.
CREATE TABLE [dbo].[notifications] (
	[notification_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[subject] nvarchar(max) NULL,
	[contents] nvarchar(max) NULL,
	[effective_date] datetime NULL,
	[logo_path] nvarchar(500) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(500) NULL,
	[brand_name] nvarchar(500) NULL,
	[module_id] nvarchar(100) NULL,
	[notification_type] int NULL,
	[notification_by] int NULL,
	[sms_contents] nvarchar(max) NULL,
	[email_contents] nvarchar(max) NULL,
	[status] int NULL,
	[list_room_id] nvarchar(max) NULL,
	[list_contract_id] nvarchar(max) NULL,
	[list_payment_period_id] nvarchar(max) NULL,
	[month] bigint NULL,
	[year] bigint NULL,
	[app_id] bigint NULL,
	[app_name] nvarchar(200) NULL,
	[description] nvarchar(max) NULL,
	[is_apply] int NULL DEFAULT (0),
	[attachment] nvarchar(max) NULL,
	[number_of_apply] int NULL DEFAULT (0)
)
GO

-- The units (rooms) a notification was assigned to, each time it was applied.
CREATE TABLE [dbo].[notification_assign_unit] (
	[notification_assign_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[notification_id] bigint NULL,
	[room_id] bigint NULL,
	[month] bigint NULL,
	[year] bigint NULL,
	[number_of_apply] int NULL,
	[created_date] datetime NULL DEFAULT (getdate())
)
GO

CREATE TABLE [dbo].[notification_by_app] (
	[notification_by_app_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[notification_id] bigint NULL,
	[app_id] bigint NULL,
	[app_name] nvarchar(200) NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[status] int NULL,
	[had_read] int NULL DEFAULT (0),
	[detail_id] bigint NULL,
	[detail_type] int NULL,
	[notification_assign_id] bigint NULL,
	[month] bigint NULL,
	[year] bigint NULL,
	[send_date] nvarchar(50) NULL,
	[error_message] nvarchar(max) NULL,
	[company_id] bigint NULL,
	[number_of_apply] int NULL,
	[contract_id] bigint NULL,
	[payment_period_id] bigint NULL,
	[payment_date] nvarchar(50) NULL,
	[payment_amount] float NULL,
	[number_of_day] int NULL,
	[late_fees] float NULL,
	[notification_type] int NULL
)
GO

CREATE TABLE [dbo].[notification_by_email] (
	[notification_by_email_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[notification_id] bigint NULL,
	[email_address] nvarchar(200) NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[status] int NULL,
	[notification_assign_id] bigint NULL,
	[number_of_apply] int NULL,
	[contract_id] bigint NULL,
	[payment_period_id] bigint NULL,
	[payment_date] nvarchar(50) NULL,
	[payment_amount] float NULL,
	[number_of_day] int NULL,
	[late_fees] float NULL
)
GO

CREATE TABLE [dbo].[notification_by_sms] (
	[notification_by_sms_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[notification_id] bigint NULL,
	[phone_number] nvarchar(50) NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(500) NULL,
	[room_id] bigint NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(500) NULL,
	[status] int NULL,
	[notification_assign_id] bigint NULL,
	[vendors] nvarchar(100) NULL,
	[sms_contents] nvarchar(max) NULL,
	[sms_id] nvarchar(100) NULL,
	[result_code] nvarchar(50) NULL,
	[app_id] bigint NULL,
	[app_type_id] bigint NULL,
	[number_of_apply] int NULL,
	[contract_id] bigint NULL,
	[payment_period_id] bigint NULL,
	[payment_date] nvarchar(50) NULL,
	[payment_amount] float NULL,
	[number_of_day] int NULL,
	[late_fees] float NULL
)
GO

-- Assigns a notification to the contacts of its rooms (list_room_id, a comma list; every room when empty): counts
-- one more application, records each room as an assigned unit, and queues a delivery to each contact who takes
-- notifications (is_notification and status not 0) by app (notification_by 0 or 1, contacts with a customer id),
-- SMS (0 or 2, contacts with a cell phone) and e-mail (0 or 3, contacts with an address); then marks it applied.
CREATE PROCEDURE [dbo].[sp_notifications_assign_contacts] @notification_id bigint, @company_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[notifications] SET [number_of_apply] = isnull([number_of_apply], 0) + 1 WHERE [notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_assign_unit] ([notification_id], [room_id], [month], [year], [number_of_apply])
	SELECT n.[notification_id], r.[room_id], n.[month], n.[year], n.[number_of_apply]
	FROM [dbo].[notifications] AS n JOIN [dbo].[rooms] AS r
		ON isnull(n.[list_room_id], '') = '' OR ',' + replace(n.[list_room_id], ' ', '') + ',' LIKE '%,' + CAST(r.[room_id] AS nvarchar(20)) + ',%'
	WHERE n.[notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_by_app] ([notification_id], [app_id], [app_name], [customer_id], [customer_name], [room_id], [owner_id],
		[owner_name], [status], [had_read], [detail_id], [detail_type], [notification_assign_id], [month], [year], [company_id], [number_of_apply], [notification_type])
	SELECT n.[notification_id], n.[app_id], n.[app_name], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0, 0,
		n.[notification_id], n.[notification_type], u.[notification_assign_id], n.[month], n.[year], @company_id, n.[number_of_apply], n.[notification_type]
	FROM [dbo].[notifications] AS n
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = u.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 1)
		AND isnull(c.[customer_id], 0) > 0 AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_sms] ([notification_id], [phone_number], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [sms_contents], [app_id], [number_of_apply])
	SELECT n.[notification_id], c.[cell_phone], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[sms_contents], n.[app_id], n.[number_of_apply]
	FROM [dbo].[notifications] AS n
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = u.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 2)
		AND isnull(c.[cell_phone], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_email] ([notification_id], [email_address], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [number_of_apply])
	SELECT n.[notification_id], c.[email_address], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[number_of_apply]
	FROM [dbo].[notifications] AS n
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = u.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 3)
		AND isnull(c.[email_address], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	UPDATE [dbo].[notifications] SET [is_apply] = 1 WHERE [notification_id] = @notification_id;
	SELECT count(*) AS result FROM [dbo].[notifications] WHERE [notification_id] = @notification_id;
END
GO

-- The rooms of a month's unpaid apartment fees (apartment_fee_totals of @month/@year not paid, within list_room_id
-- when it is set): as sp_notifications_assign_contacts for those rooms, each delivery carrying the room's unpaid total
-- as payment_amount; the notification takes the month and year.
CREATE PROCEDURE [dbo].[sp_notifications_apartment_fee_assign_contacts] @notification_id bigint, @month bigint, @year bigint, @company_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[notifications] SET [number_of_apply] = isnull([number_of_apply], 0) + 1, [month] = @month, [year] = @year WHERE [notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_assign_unit] ([notification_id], [room_id], [month], [year], [number_of_apply])
	SELECT n.[notification_id], r.[room_id], n.[month], n.[year], n.[number_of_apply]
	FROM [dbo].[notifications] AS n JOIN (SELECT DISTINCT d.[room_id] FROM (SELECT f.[room_id], CAST(0 AS bigint) AS contract_id, CAST(0 AS bigint) AS payment_period_id, CAST(NULL AS nvarchar(19)) AS payment_date, sum(isnull(f.[grand_total], 0)) AS payment_amount, 0 AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_fee_totals] AS f JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE f.[month] = @month AND f.[year] = @year AND isnull(f.[is_payment], 0) = 0 AND (isnull(nn.[list_room_id], '') = '' OR ',' + replace(nn.[list_room_id], ' ', '') + ',' LIKE '%,' + CAST(f.[room_id] AS nvarchar(20)) + ',%') GROUP BY f.[room_id]) AS d) AS r ON 1 = 1
	WHERE n.[notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_by_app] ([notification_id], [app_id], [app_name], [customer_id], [customer_name], [room_id], [owner_id],
		[owner_name], [status], [had_read], [detail_id], [detail_type], [notification_assign_id], [month], [year], [company_id], [number_of_apply],
		[contract_id], [payment_period_id], [payment_date], [payment_amount], [number_of_day], [late_fees], [notification_type])
	SELECT n.[notification_id], n.[app_id], n.[app_name], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0, 0,
		n.[notification_id], n.[notification_type], u.[notification_assign_id], n.[month], n.[year], @company_id, n.[number_of_apply],
		d.[contract_id], d.[payment_period_id], d.[payment_date], d.[payment_amount], d.[number_of_day], d.[late_fees], n.[notification_type]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT f.[room_id], CAST(0 AS bigint) AS contract_id, CAST(0 AS bigint) AS payment_period_id, CAST(NULL AS nvarchar(19)) AS payment_date, sum(isnull(f.[grand_total], 0)) AS payment_amount, 0 AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_fee_totals] AS f JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE f.[month] = @month AND f.[year] = @year AND isnull(f.[is_payment], 0) = 0 AND (isnull(nn.[list_room_id], '') = '' OR ',' + replace(nn.[list_room_id], ' ', '') + ',' LIKE '%,' + CAST(f.[room_id] AS nvarchar(20)) + ',%') GROUP BY f.[room_id]) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 1)
		AND isnull(c.[customer_id], 0) > 0 AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_sms] ([notification_id], [phone_number], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [sms_contents], [app_id], [number_of_apply], [contract_id], [payment_period_id], [payment_date],
		[payment_amount], [number_of_day], [late_fees])
	SELECT n.[notification_id], c.[cell_phone], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[sms_contents], n.[app_id], n.[number_of_apply], d.[contract_id], d.[payment_period_id], d.[payment_date],
		d.[payment_amount], d.[number_of_day], d.[late_fees]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT f.[room_id], CAST(0 AS bigint) AS contract_id, CAST(0 AS bigint) AS payment_period_id, CAST(NULL AS nvarchar(19)) AS payment_date, sum(isnull(f.[grand_total], 0)) AS payment_amount, 0 AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_fee_totals] AS f JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE f.[month] = @month AND f.[year] = @year AND isnull(f.[is_payment], 0) = 0 AND (isnull(nn.[list_room_id], '') = '' OR ',' + replace(nn.[list_room_id], ' ', '') + ',' LIKE '%,' + CAST(f.[room_id] AS nvarchar(20)) + ',%') GROUP BY f.[room_id]) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 2)
		AND isnull(c.[cell_phone], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_email] ([notification_id], [email_address], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [number_of_apply], [contract_id], [payment_period_id], [payment_date], [payment_amount],
		[number_of_day], [late_fees])
	SELECT n.[notification_id], c.[email_address], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[number_of_apply], d.[contract_id], d.[payment_period_id], d.[payment_date], d.[payment_amount],
		d.[number_of_day], d.[late_fees]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT f.[room_id], CAST(0 AS bigint) AS contract_id, CAST(0 AS bigint) AS payment_period_id, CAST(NULL AS nvarchar(19)) AS payment_date, sum(isnull(f.[grand_total], 0)) AS payment_amount, 0 AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_fee_totals] AS f JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE f.[month] = @month AND f.[year] = @year AND isnull(f.[is_payment], 0) = 0 AND (isnull(nn.[list_room_id], '') = '' OR ',' + replace(nn.[list_room_id], ' ', '') + ',' LIKE '%,' + CAST(f.[room_id] AS nvarchar(20)) + ',%') GROUP BY f.[room_id]) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 3)
		AND isnull(c.[email_address], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	UPDATE [dbo].[notifications] SET [is_apply] = 1 WHERE [notification_id] = @notification_id;
	SELECT count(*) AS result FROM [dbo].[notifications] WHERE [notification_id] = @notification_id;
END
GO

-- Reminders of payment periods coming due: the unpaid periods (no apartment_sales_payment_period_payment) due today or
-- later among list_payment_period_id (else of the contracts in list_contract_id, else of every contract), as
-- sp_notifications_assign_contacts for their rooms, each delivery carrying the contract, period, due date, amount and
-- the days left (number_of_day).
CREATE PROCEDURE [dbo].[sp_notifications_payment_period_due] @notification_id bigint, @company_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[notifications] SET [number_of_apply] = isnull([number_of_apply], 0) + 1 WHERE [notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_assign_unit] ([notification_id], [room_id], [month], [year], [number_of_apply])
	SELECT n.[notification_id], r.[room_id], n.[month], n.[year], n.[number_of_apply]
	FROM [dbo].[notifications] AS n JOIN (SELECT DISTINCT d.[room_id] FROM (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime), p.[payment_date]) AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] >= CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d) AS r ON 1 = 1
	WHERE n.[notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_by_app] ([notification_id], [app_id], [app_name], [customer_id], [customer_name], [room_id], [owner_id],
		[owner_name], [status], [had_read], [detail_id], [detail_type], [notification_assign_id], [month], [year], [company_id], [number_of_apply],
		[contract_id], [payment_period_id], [payment_date], [payment_amount], [number_of_day], [late_fees], [notification_type])
	SELECT n.[notification_id], n.[app_id], n.[app_name], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0, 0,
		n.[notification_id], n.[notification_type], u.[notification_assign_id], n.[month], n.[year], @company_id, n.[number_of_apply],
		d.[contract_id], d.[payment_period_id], d.[payment_date], d.[payment_amount], d.[number_of_day], d.[late_fees], n.[notification_type]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime), p.[payment_date]) AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] >= CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 1)
		AND isnull(c.[customer_id], 0) > 0 AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_sms] ([notification_id], [phone_number], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [sms_contents], [app_id], [number_of_apply], [contract_id], [payment_period_id], [payment_date],
		[payment_amount], [number_of_day], [late_fees])
	SELECT n.[notification_id], c.[cell_phone], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[sms_contents], n.[app_id], n.[number_of_apply], d.[contract_id], d.[payment_period_id], d.[payment_date],
		d.[payment_amount], d.[number_of_day], d.[late_fees]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime), p.[payment_date]) AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] >= CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 2)
		AND isnull(c.[cell_phone], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_email] ([notification_id], [email_address], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [number_of_apply], [contract_id], [payment_period_id], [payment_date], [payment_amount],
		[number_of_day], [late_fees])
	SELECT n.[notification_id], c.[email_address], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[number_of_apply], d.[contract_id], d.[payment_period_id], d.[payment_date], d.[payment_amount],
		d.[number_of_day], d.[late_fees]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime), p.[payment_date]) AS number_of_day, CAST(0 AS float) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] >= CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 3)
		AND isnull(c.[email_address], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	UPDATE [dbo].[notifications] SET [is_apply] = 1 WHERE [notification_id] = @notification_id;
	SELECT count(*) AS result FROM [dbo].[notifications] WHERE [notification_id] = @notification_id;
END
GO

-- Late-payment notices: as sp_notifications_payment_period_due for the unpaid periods due before today, with the days
-- late as number_of_day and the late-payment interest recorded for the period (apartment_sales_bank_interest) as
-- late_fees.
CREATE PROCEDURE [dbo].[sp_notifications_demurrage_payments] @notification_id bigint, @company_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[notifications] SET [number_of_apply] = isnull([number_of_apply], 0) + 1 WHERE [notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_assign_unit] ([notification_id], [room_id], [month], [year], [number_of_apply])
	SELECT n.[notification_id], r.[room_id], n.[month], n.[year], n.[number_of_apply]
	FROM [dbo].[notifications] AS n JOIN (SELECT DISTINCT d.[room_id] FROM (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, p.[payment_date], CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime)) AS number_of_day, isnull((SELECT sum(bi.[late_fees]) FROM [dbo].[apartment_sales_bank_interest] AS bi WHERE bi.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]), 0) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] < CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d) AS r ON 1 = 1
	WHERE n.[notification_id] = @notification_id;
	INSERT INTO [dbo].[notification_by_app] ([notification_id], [app_id], [app_name], [customer_id], [customer_name], [room_id], [owner_id],
		[owner_name], [status], [had_read], [detail_id], [detail_type], [notification_assign_id], [month], [year], [company_id], [number_of_apply],
		[contract_id], [payment_period_id], [payment_date], [payment_amount], [number_of_day], [late_fees], [notification_type])
	SELECT n.[notification_id], n.[app_id], n.[app_name], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0, 0,
		n.[notification_id], n.[notification_type], u.[notification_assign_id], n.[month], n.[year], @company_id, n.[number_of_apply],
		d.[contract_id], d.[payment_period_id], d.[payment_date], d.[payment_amount], d.[number_of_day], d.[late_fees], n.[notification_type]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, p.[payment_date], CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime)) AS number_of_day, isnull((SELECT sum(bi.[late_fees]) FROM [dbo].[apartment_sales_bank_interest] AS bi WHERE bi.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]), 0) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] < CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 1)
		AND isnull(c.[customer_id], 0) > 0 AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_sms] ([notification_id], [phone_number], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [sms_contents], [app_id], [number_of_apply], [contract_id], [payment_period_id], [payment_date],
		[payment_amount], [number_of_day], [late_fees])
	SELECT n.[notification_id], c.[cell_phone], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[sms_contents], n.[app_id], n.[number_of_apply], d.[contract_id], d.[payment_period_id], d.[payment_date],
		d.[payment_amount], d.[number_of_day], d.[late_fees]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, p.[payment_date], CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime)) AS number_of_day, isnull((SELECT sum(bi.[late_fees]) FROM [dbo].[apartment_sales_bank_interest] AS bi WHERE bi.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]), 0) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] < CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 2)
		AND isnull(c.[cell_phone], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	INSERT INTO [dbo].[notification_by_email] ([notification_id], [email_address], [customer_id], [customer_name], [room_id], [owner_id], [owner_name],
		[status], [notification_assign_id], [number_of_apply], [contract_id], [payment_period_id], [payment_date], [payment_amount],
		[number_of_day], [late_fees])
	SELECT n.[notification_id], c.[email_address], c.[customer_id], c.[customer_name], c.[room_id], c.[owner_id], c.[owner_name], 0,
		u.[notification_assign_id], n.[number_of_apply], d.[contract_id], d.[payment_period_id], d.[payment_date], d.[payment_amount],
		d.[number_of_day], d.[late_fees]
	FROM [dbo].[notifications] AS n
	JOIN (SELECT p.[room_id], p.[apartment_sales_contract_id] AS contract_id, p.[apartment_sales_payment_period_id] AS payment_period_id, CONVERT(nvarchar(19), p.[payment_date], 120) AS payment_date, p.[payment_amount], datediff(day, p.[payment_date], CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime)) AS number_of_day, isnull((SELECT sum(bi.[late_fees]) FROM [dbo].[apartment_sales_bank_interest] AS bi WHERE bi.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]), 0) AS late_fees FROM [dbo].[apartment_sales_payment_period] AS p JOIN [dbo].[notifications] AS nn ON nn.[notification_id] = @notification_id WHERE NOT EXISTS (SELECT 1 FROM [dbo].[apartment_sales_payment_period_payment] AS pp WHERE pp.[room_id] = p.[room_id] AND pp.[apartment_sales_payment_period_id] = p.[apartment_sales_payment_period_id]) AND p.[payment_date] < CAST(CONVERT(nvarchar(10), getdate(), 120) AS datetime) AND (',' + replace(isnull(nn.[list_payment_period_id], ''), ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_payment_period_id] AS nvarchar(20)) + ',%'
				OR (isnull(nn.[list_payment_period_id], '') = '' AND (isnull(nn.[list_contract_id], '') = ''
					OR ',' + replace(nn.[list_contract_id], ' ', '') + ',' LIKE '%,' + CAST(p.[apartment_sales_contract_id] AS nvarchar(20)) + ',%')))) AS d ON 1 = 1
	JOIN [dbo].[notification_assign_unit] AS u ON u.[notification_id] = n.[notification_id] AND u.[number_of_apply] = n.[number_of_apply] AND u.[room_id] = d.[room_id]
	JOIN [dbo].[room_contacts] AS c ON c.[room_id] = d.[room_id]
	WHERE n.[notification_id] = @notification_id AND isnull(n.[notification_by], 0) IN (0, 3)
		AND isnull(c.[email_address], '') <> '' AND isnull(c.[is_notification], 1) <> 0 AND isnull(c.[status], 1) <> 0;
	UPDATE [dbo].[notifications] SET [is_apply] = 1 WHERE [notification_id] = @notification_id;
	SELECT count(*) AS result FROM [dbo].[notifications] WHERE [notification_id] = @notification_id;
END
GO
