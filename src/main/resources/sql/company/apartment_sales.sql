-- Company database: tables, view and procedure of apartment_sales (commissions, contract
-- liquidation, debt collectors, prepayments and the sales status of the apartments). Format: see common.sql.

-- Commissions of the sales: source_id 1 sales commission (agent/marketing), 2 internal commission
-- spread over the rooms of a month (months, years, total_revenue, internal_commission).
CREATE TABLE [dbo].[apartment_sales_commission] (
	[apartment_sales_commission_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_contract_id] bigint NULL,
	[apartment_sales_deposit_id] bigint NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[commission_id] bigint NULL,
	[commission_name] nvarchar(255) NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[remark] nvarchar(max) NULL,
	[created_by] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[agent_id] bigint NULL,
	[total_amount_after_discount] float NULL,
	[source_id] int NULL,
	[months] int NULL,
	[years] int NULL,
	[total_revenue] float NULL,
	[internal_commission] float NULL
)
GO

-- Commission paid out: one line a room/contract/deposit of a payment voucher (commission_expenses_id
-- is the apartment_sales_commission_expenses_summary row).
CREATE TABLE [dbo].[apartment_sales_commission_expenses] (
	[apartment_sales_commission_expenses_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_commission_id] bigint NULL,
	[apartment_sales_deposit_id] bigint NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[apartment_sales_commission_code] nvarchar(50) NULL,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[commission_id] bigint NULL,
	[commission_name] nvarchar(255) NULL,
	[commission_type] nvarchar(50) NULL,
	[acreage] float NULL,
	[price_per_m2] float NULL,
	[total_amount_after_discount] float NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[remark] nvarchar(max) NULL,
	[created_by] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[commission_expenses_id] bigint NULL,
	[agent_id] bigint NULL
)
GO

-- Internal commission of a project and month: the summary, its lines per department and the
-- receipts and payments of the month it is computed from.
CREATE TABLE [dbo].[apartment_sales_commission_internal_summary] (
	[commission_internal_summary_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[month] int NULL,
	[year] int NULL,
	[effective_date] datetime NULL,
	[project_id] bigint NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[approved_by] bigint NULL,
	[repayment_period] nvarchar(255) NULL,
	[is_payment] int NULL,
	[payment_date] datetime NULL,
	[payment_by] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[total_revenue_after_commission] float NULL,
	[total_revenue] float NULL,
	[total_payment] float NULL,
	[total_interest] float NULL,
	[total_forfeit] float NULL,
	[total_other_revenue] float NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_commission_internal] (
	[commission_internal_summary_id] bigint NULL,
	[department_id] bigint NULL,
	[commission_type] nvarchar(50) NULL,
	[commission_value] float NULL,
	[commission_amount] float NULL,
	[remark] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[apartment_sales_commission_internal_detail] (
	[months] int NULL,
	[years] int NULL,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[receipt_payment_code] nvarchar(50) NULL,
	[total_amount] float NULL,
	[effective_date] datetime NULL,
	[payment_type] nvarchar(50) NULL
)
GO

-- Liquidation of a contract: what was paid, the forfeit and the refund.
CREATE TABLE [dbo].[apartment_sales_contract_liquidation] (
	[liquidation_contract_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[apartment_sales_contract_id] bigint NULL,
	[contract_no] nvarchar(50) NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[owner_phone] nvarchar(50) NULL,
	[owner_address] nvarchar(500) NULL,
	[total_payment] float NULL,
	[forfeit_type] int NULL,
	[forfeit_amount] float NULL,
	[forfeit_remark] nvarchar(max) NULL,
	[refund_amount] float NULL,
	[payment_method_id] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[refund_by_id] bigint NULL,
	[refund_by_name] nvarchar(255) NULL,
	[owner_received_by] nvarchar(255) NULL,
	[agreement] nvarchar(max) NULL,
	[remark] nvarchar(max) NULL,
	[effective_date] datetime NULL,
	[craeted_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO

-- Debts of a room handed to a debt collector.
CREATE TABLE [dbo].[apartment_sales_debt_collector] (
	[apartment_sales_debt_collector_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[effective_date] datetime NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[debt_collector_id] bigint NULL,
	[debt_collector_type] int NULL,
	[currency_id] nvarchar(50) NULL,
	[total_amount] float NULL,
	[vat] float NULL,
	[grand_total] float NULL,
	[created_by] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[is_first_amount] bigint NULL
)
GO

-- Prepayments on a contract.
CREATE TABLE [dbo].[apartment_sales_prepay] (
	[apartment_sales_prepay_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[room_id] bigint NULL,
	[owner_prepay_id] bigint NULL,
	[owner_prepay_name] nvarchar(255) NULL,
	[receiver_name] nvarchar(255) NULL,
	[position_name] nvarchar(255) NULL,
	[prepay_date] datetime NULL,
	[currency_code] nvarchar(10) NULL,
	[prepay_amount] float NULL,
	[prepay_total] float NULL,
	[exchange_rate] float NULL,
	[customer_currency] nvarchar(10) NULL,
	[customer_prepay_amount] float NULL,
	[customer_prepay_total] float NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[apartment_sales_contract_id] bigint NULL,
	[payment_type] nvarchar(50) NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(255) NULL,
	[is_first_payment] bit NULL
)
GO

-- Sales status of an apartment, one row a day (effective_date); the rows of one request share
-- source_id. status 3 is a lock between start_time and end_time ('yyyy-MM-dd HH:mm:ss'), 4 a deposit
-- (its rows hold the time of day only); request_status 1 active, 0 cancelled.
CREATE TABLE [dbo].[apartment_sales_status] (
	[apartment_sales_status_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[apartment_sales_status_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[effective_date] datetime NULL,
	[status] int NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[created_date] datetime NULL,
	[owner_id] bigint NULL,
	[owner_name] nvarchar(255) NULL,
	[owner_last_name] nvarchar(255) NULL,
	[owner_phone] nvarchar(50) NULL,
	[owner_email] nvarchar(255) NULL,
	[address_contact] nvarchar(500) NULL,
	[owner_country_code] nvarchar(10) NULL,
	[owner_nationality_id] nvarchar(50) NULL,
	[room_id] bigint NULL,
	[source_id] bigint NULL,
	[reservation_id] bigint NULL,
	[apartment_sales_marketing_id] bigint NULL,
	[start_time] nvarchar(50) NULL,
	[end_time] nvarchar(50) NULL,
	[request_status] int NULL,
	[agent_id] bigint NULL,
	[apartment_sales_client_id] bigint NULL
)
GO

-- The status row that holds each room now: the latest active row of today, leaving out locks
-- (status 3) whose time has not come or is over.
CREATE VIEW [dbo].[current_apartment_sales_status] AS
	SELECT max(apartment_sales_status_id) AS apartment_sales_status_id, room_id
	FROM [dbo].[apartment_sales_status]
	WHERE request_status = 1 AND effective_date = CAST(getdate() AS date)
		AND ([status] <> 3 OR (start_time <= CONVERT(varchar(19), getdate(), 120) AND end_time >= CONVERT(varchar(19), getdate(), 120)))
	GROUP BY room_id
GO

-- The sales dashboard of a day: first every location (project, block, floor) with the number of its
-- apartments by sales state (contract: room_status_id 1 or 2; else the day's latest active status
-- row: 2 reservation, 3 lock, 4 deposit; else available), then every apartment with that status row
-- (its owner details only for an account_type 1 user or the row's creator), the status request's date
-- span, the price per m2 in force and whether the user may sell it (sales_access: account_type 1 or a
-- campaign commission on the room for the user's agent).
CREATE PROCEDURE [dbo].[sp_apartment_sales_dashboard]
	@current_date nvarchar(10),
	@language_id nvarchar(10),
	@users_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	SELECT l.location_id, isnull(ml.master_name, l.name) AS name, l.parent_id, isnull(l.sort, 0) AS sort,
		count(s.room_id) AS total_room,
		sum(CASE WHEN s.st = 0 THEN 1 ELSE 0 END) AS available,
		sum(CASE WHEN s.st = 3 THEN 1 ELSE 0 END) AS [lock],
		sum(CASE WHEN s.st = 2 THEN 1 ELSE 0 END) AS reservation,
		sum(CASE WHEN s.st = 4 THEN 1 ELSE 0 END) AS deposit,
		sum(CASE WHEN s.st = 1 THEN 1 ELSE 0 END) AS [contract]
	FROM [dbo].[locations] l
	LEFT JOIN [dbo].[pms_master_multi_language] ml ON ml.master_id = l.location_id AND ml.master_table = 'locations' AND ml.language_id = @language_id
	LEFT JOIN (
		SELECT r.room_id, f.location_id AS floor_id, b.location_id AS block_id, b.parent_id AS project_id,
			CASE WHEN r.room_status_id = 1 OR r.room_status_id = 2 THEN 1 ELSE isnull(t2.[status], 0) END AS st
		FROM [dbo].[rooms] r
		LEFT JOIN [dbo].[locations] f ON f.location_id = r.location_id
		LEFT JOIN [dbo].[locations] b ON b.location_id = f.parent_id
		LEFT JOIN (
			SELECT max(apartment_sales_status_id) AS apartment_sales_status_id, room_id
			FROM [dbo].[apartment_sales_status]
			WHERE effective_date = @current_date AND request_status = 1
			GROUP BY room_id
		) t1 ON t1.room_id = r.room_id
		LEFT JOIN [dbo].[apartment_sales_status] t2 ON t2.apartment_sales_status_id = t1.apartment_sales_status_id
	) s ON s.floor_id = l.location_id OR s.block_id = l.location_id OR s.project_id = l.location_id
	GROUP BY l.location_id, isnull(ml.master_name, l.name), l.parent_id, isnull(l.sort, 0)
	ORDER BY isnull(l.sort, 0), l.location_id;

	SELECT r.room_id, r.location_id AS parent_id, isnull(rm.master_name, r.name) AS room_name,
		@current_date AS [current_date],
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.apartment_sales_status_name, '') ELSE '' END AS apartment_sales_status_name,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.remark, '') ELSE '' END AS remark,
		t2.effective_date, t2.start_time, t2.end_time, isnull(t2.request_status, 0) AS request_status, t2.created_date,
		span.from_date, span.to_date,
		isnull(t2.created_by_id, 0) AS created_by_id, isnull(t2.created_by_name, '') AS created_by_name,
		isnull(u.account_type, 0) AS account_type,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.owner_name, '') ELSE '' END AS owner_name,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.owner_last_name, '') ELSE '' END AS owner_last_name,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.owner_phone, '') ELSE '' END AS owner_phone,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.owner_email, '') ELSE '' END AS owner_email,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.address_contact, '') ELSE '' END AS address_contact,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.owner_country_code, '') ELSE '' END AS owner_country_code,
		CASE WHEN u.account_type = 1 OR t2.created_by_id = @users_id THEN isnull(t2.owner_nationality_id, '') ELSE '' END AS owner_nationality_id,
		CASE WHEN r.room_status_id = 1 OR r.room_status_id = 2 THEN r.room_status_id ELSE isnull(t2.[status], r.room_status_id) END AS room_status_id,
		t2.source_id, t2.reservation_id,
		isnull(r.acreage, 0) AS acreage, isnull(pr.price, 0) AS price_per_m2, isnull(r.acreage, 0) * isnull(pr.price, 0) AS total_amount,
		r.room_type_id, isnull(rt2.master_name, rt.name) AS room_type_name, rt.color AS room_type_color,
		v.master_data_name AS view_name, d.master_data_name AS direction_name,
		isnull(t2.apartment_sales_marketing_id, isnull(pr.apartment_sales_marketing_id, 0)) AS apartment_sales_marketing_id,
		CASE WHEN u.account_type = 1 OR EXISTS (SELECT * FROM [dbo].[apartment_sales_marketing_commission] c
			WHERE c.room_id = r.room_id AND c.agent_id = u.agent_id) THEN 1 ELSE 0 END AS sales_access
	FROM [dbo].[rooms] r
	LEFT JOIN (SELECT users_id, account_type, agent_id FROM [dbo].[users] WHERE users_id = @users_id) u ON 1 = 1
	LEFT JOIN [dbo].[pms_master_multi_language] rm ON rm.master_id = r.room_id AND rm.master_table = 'rooms' AND rm.language_id = @language_id
	LEFT JOIN [dbo].[room_types] rt ON rt.room_type_id = r.room_type_id
	LEFT JOIN [dbo].[pms_master_multi_language] rt2 ON rt2.master_id = r.room_type_id AND rt2.master_table = 'room_types' AND rt2.language_id = @language_id
	LEFT JOIN [dbo].[master_data] v ON v.master_data_id = r.view_id AND v.language_id = @language_id
	LEFT JOIN [dbo].[master_data] d ON d.master_data_id = r.direction AND d.group_id = 'DIRECTION' AND d.language_id = @language_id
	LEFT JOIN (
		SELECT max(apartment_sales_status_id) AS apartment_sales_status_id, room_id
		FROM [dbo].[apartment_sales_status]
		WHERE effective_date = @current_date AND request_status = 1
		GROUP BY room_id
	) t1 ON t1.room_id = r.room_id
	LEFT JOIN [dbo].[apartment_sales_status] t2 ON t2.apartment_sales_status_id = t1.apartment_sales_status_id
	LEFT JOIN (
		SELECT source_id, min(effective_date) AS from_date, max(effective_date) AS to_date
		FROM [dbo].[apartment_sales_status]
		GROUP BY source_id
	) span ON span.source_id = t2.source_id
	LEFT JOIN (
		SELECT max(apartment_sales_price_id) AS apartment_sales_price_id, room_id
		FROM [dbo].[apartment_sales_price]
		WHERE effective_date <= @current_date AND request_status = 1
		GROUP BY room_id
	) p1 ON p1.room_id = r.room_id
	LEFT JOIN [dbo].[apartment_sales_price] pr ON pr.apartment_sales_price_id = p1.apartment_sales_price_id
	ORDER BY r.location_id, r.sort, r.room_id;
END
GO
