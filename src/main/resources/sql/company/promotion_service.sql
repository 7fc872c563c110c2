-- Company database [N_company]: tables and procedures of promotion_service (catalog and sales
-- rules with their branches, customer groups and coupons, coupon and customer usage, promotion
-- banners). Batches end with GO.

CREATE TABLE [dbo].[catalog_rule] (
	[rule_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[rule_name] nvarchar(255),
	[description] nvarchar(max),
	[from_date] datetime,
	[to_date] datetime,
	[is_active] bit,
	[conditions_serialized] nvarchar(max),
	[actions_serialized] nvarchar(max),
	[stop_rules_processing] int,
	[branch_list] nvarchar(max),
	[customer_group_list] nvarchar(max),
	[category_list] nvarchar(max),
	[product_list] nvarchar(max),
	[sort_order] int,
	[simple_action] nvarchar(50),
	[discount_amount] float,
	[sub_is_enable] int,
	[sub_simple_action] nvarchar(50),
	[sub_discount_amount] float
)
GO

CREATE TABLE [dbo].[catalog_rule_customer_group] (
	[rule_id] bigint NOT NULL,
	[customer_group_id] bigint NOT NULL
)
GO

CREATE TABLE [dbo].[catalog_rule_branch] (
	[rule_id] bigint NOT NULL,
	[branch_id] bigint NOT NULL,
	[label] nvarchar(255)
)
GO

CREATE TABLE [dbo].[sales_rule] (
	[rule_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[rule_name] nvarchar(255),
	[description] nvarchar(max),
	[from_date] datetime,
	[to_date] datetime,
	[uses_per_customer] int,
	[is_active] bit,
	[conditions_serialized] nvarchar(max),
	[actions_serialized] nvarchar(max),
	[stop_rules_processing] int,
	[is_advanced] int,
	[branch_list] nvarchar(max),
	[customer_group_list] nvarchar(max),
	[category_list] nvarchar(max),
	[product_list] nvarchar(max),
	[sort_order] int,
	[simple_action] nvarchar(50),
	[discount_amount] float,
	[discount_qty] float,
	[discount_step] int,
	[apply_to_shipping] bit,
	[times_used] int,
	[coupon_type] int,
	[use_auto_generation] bit,
	[uses_per_coupon] int,
	[simple_free_shipping] int
)
GO

CREATE TABLE [dbo].[sales_rule_customer_group] (
	[rule_id] bigint NOT NULL,
	[customer_group_id] bigint NOT NULL
)
GO

CREATE TABLE [dbo].[sales_rule_branch] (
	[rule_id] bigint NOT NULL,
	[branch_id] bigint NOT NULL,
	[label] nvarchar(255)
)
GO

CREATE TABLE [dbo].[sales_rule_coupon] (
	[coupon_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[rule_id] bigint,
	[coupon_code] nvarchar(100),
	[usage_limit] int,
	[usage_per_customer] int,
	[times_used] int,
	[created_date] datetime,
	[from_date] datetime,
	[expiration_date] datetime,
	[types] int,
	[is_primary] int
)
GO

-- Every coupon code with its rule, as the code-uniqueness check reads it.
CREATE VIEW [dbo].[sales_rule_coupon_code] AS
	SELECT [rule_id], [coupon_code] FROM [dbo].[sales_rule_coupon]
GO

CREATE TABLE [dbo].[sales_rule_coupon_usage] (
	[rule_coupon_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[rule_id] bigint,
	[coupon_id] bigint,
	[customer_id] bigint,
	[times_used] int
)
GO

CREATE TABLE [dbo].[sales_rule_customer_usage] (
	[rule_customer_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[rule_id] bigint,
	[customer_id] bigint,
	[times_used] int
)
GO

CREATE TABLE [dbo].[promotion_banner] (
	[promotion_banner_id] bigint IDENTITY(1,1) PRIMARY KEY,
	[promotion_banner_name] nvarchar(255),
	[description] nvarchar(max),
	[image_path] nvarchar(500),
	[is_active] bit,
	[from_date] datetime,
	[to_date] datetime,
	[show_on_home] bit,
	[category_id] nvarchar(500),
	[item_id] nvarchar(500)
)
GO

-- Makes @quantity coupons for the rule with the given limits and dates, coded
-- prefix + rule id + '-' + a 5-digit number following the rule's coupons so far + suffix.
-- Answers the number of coupons the rule has.
CREATE PROCEDURE [dbo].[sp_sales_rule_coupon_generate_code]
	@rule_id bigint,
	@usage_limit int,
	@usage_per_customer int,
	@created_date nvarchar(50),
	@expiration_date nvarchar(50),
	@types int,
	@is_primary int,
	@quantity int,
	@prefix nvarchar(50),
	@suffix nvarchar(50)
AS
BEGIN
	SET NOCOUNT ON;
	INSERT INTO [dbo].[sales_rule_coupon] ([rule_id], [coupon_code], [usage_limit], [usage_per_customer], [times_used],
		[created_date], [from_date], [expiration_date], [types], [is_primary])
	SELECT @rule_id,
		ISNULL(@prefix, '') + CAST(@rule_id AS nvarchar(20)) + '-'
			+ RIGHT('00000' + CAST(n.num + (SELECT COUNT(*) FROM [dbo].[sales_rule_coupon] WHERE [rule_id] = @rule_id) AS nvarchar(10)), 5)
			+ ISNULL(@suffix, ''),
		@usage_limit, @usage_per_customer, 0,
		CASE WHEN @created_date IS NULL OR @created_date = '' THEN GETDATE() ELSE CAST(@created_date AS datetime) END,
		CASE WHEN @created_date IS NULL OR @created_date = '' THEN GETDATE() ELSE CAST(@created_date AS datetime) END,
		CASE WHEN @expiration_date IS NULL OR @expiration_date = '' THEN NULL ELSE CAST(@expiration_date AS datetime) END,
		@types, @is_primary
	FROM (
		SELECT d1.d + d2.d * 10 + d3.d * 100 + d4.d * 1000 + 1 AS num
		FROM (VALUES (0),(1),(2),(3),(4),(5),(6),(7),(8),(9)) AS d1(d)
		CROSS JOIN (VALUES (0),(1),(2),(3),(4),(5),(6),(7),(8),(9)) AS d2(d)
		CROSS JOIN (VALUES (0),(1),(2),(3),(4),(5),(6),(7),(8),(9)) AS d3(d)
		CROSS JOIN (VALUES (0),(1),(2),(3),(4),(5),(6),(7),(8),(9)) AS d4(d)
	) AS n
	WHERE n.num <= @quantity;
	SELECT COUNT(*) AS result FROM [dbo].[sales_rule_coupon] WHERE [rule_id] = @rule_id;
END
GO

-- The rule of the newest coupon with this code when it may be used in the branch by the
-- customer group today; else -2 no such coupon, -3 the rule has not begun, -4 the rule or the
-- coupon has expired, -5 the coupon is used up, -6 the rule is not active, -7 not for this
-- branch, -8 not for this customer group.
CREATE PROCEDURE [dbo].[sp_sales_rule_check_coupon_code]
	@branch_id nvarchar(50),
	@customer_group_id nvarchar(50),
	@coupon_code nvarchar(100)
AS
BEGIN
	SET NOCOUNT ON;
	SELECT CASE
		WHEN k.coupon_id IS NULL THEN -2
		WHEN k.from_date IS NOT NULL AND k.from_date > GETDATE() THEN -3
		WHEN (k.to_date IS NOT NULL AND DATEADD(day, 1, k.to_date) <= GETDATE())
			OR (k.expiration_date IS NOT NULL AND DATEADD(day, 1, k.expiration_date) <= GETDATE()) THEN -4
		WHEN (ISNULL(k.usage_limit, 0) > 0 AND ISNULL(k.coupon_times_used, 0) >= k.usage_limit)
			OR (ISNULL(k.uses_per_coupon, 0) > 0 AND ISNULL(k.coupon_times_used, 0) >= k.uses_per_coupon) THEN -5
		WHEN ISNULL(k.is_active, 0) = 0 THEN -6
		WHEN NOT EXISTS (SELECT 1 FROM [dbo].[sales_rule_branch] AS b
			WHERE b.rule_id = k.rule_id AND CAST(b.branch_id AS nvarchar(50)) = @branch_id) THEN -7
		WHEN NOT EXISTS (SELECT 1 FROM [dbo].[sales_rule_customer_group] AS g
			WHERE g.rule_id = k.rule_id AND CAST(g.customer_group_id AS nvarchar(50)) = @customer_group_id) THEN -8
		ELSE k.rule_id END AS result
	FROM (SELECT 1 AS one) AS o
	LEFT JOIN (
		SELECT TOP 1 c.coupon_id, c.rule_id, c.usage_limit, c.times_used AS coupon_times_used, c.expiration_date,
			r.from_date, r.to_date, r.uses_per_coupon, r.is_active
		FROM [dbo].[sales_rule_coupon] AS c
		INNER JOIN [dbo].[sales_rule] AS r ON r.rule_id = c.rule_id
		WHERE c.coupon_code = @coupon_code
		ORDER BY c.coupon_id DESC
	) AS k ON 1 = 1;
END
GO

-- An order used the rule (and its coupon, when it has one): counts one use on the rule, the
-- coupon, the customer's use of the rule and the customer's use of the coupon.
CREATE PROCEDURE [dbo].[sp_sales_rule_coupon_usage_update]
	@rule_id bigint,
	@coupon_code nvarchar(100),
	@customer_id bigint
AS
BEGIN
	SET NOCOUNT ON;
	UPDATE [dbo].[sales_rule] SET [times_used] = ISNULL([times_used], 0) + 1 WHERE [rule_id] = @rule_id;
	UPDATE [dbo].[sales_rule_coupon] SET [times_used] = ISNULL([times_used], 0) + 1
		WHERE [rule_id] = @rule_id AND [coupon_code] = @coupon_code;
	UPDATE [dbo].[sales_rule_customer_usage] SET [times_used] = ISNULL([times_used], 0) + 1
		WHERE [rule_id] = @rule_id AND [customer_id] = @customer_id;
	INSERT INTO [dbo].[sales_rule_customer_usage] ([rule_id], [customer_id], [times_used])
		SELECT @rule_id, @customer_id, 1
		WHERE NOT EXISTS (SELECT 1 FROM [dbo].[sales_rule_customer_usage] WHERE [rule_id] = @rule_id AND [customer_id] = @customer_id);
	UPDATE [dbo].[sales_rule_coupon_usage] SET [times_used] = ISNULL([times_used], 0) + 1
		WHERE [customer_id] = @customer_id
			AND [coupon_id] IN (SELECT [coupon_id] FROM [dbo].[sales_rule_coupon] WHERE [rule_id] = @rule_id AND [coupon_code] = @coupon_code);
	INSERT INTO [dbo].[sales_rule_coupon_usage] ([rule_id], [coupon_id], [customer_id], [times_used])
		SELECT c.rule_id, c.coupon_id, @customer_id, 1
		FROM [dbo].[sales_rule_coupon] AS c
		WHERE c.rule_id = @rule_id AND c.coupon_code = @coupon_code
			AND NOT EXISTS (SELECT 1 FROM [dbo].[sales_rule_coupon_usage] AS u WHERE u.coupon_id = c.coupon_id AND u.customer_id = @customer_id);
END
GO
