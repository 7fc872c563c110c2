-- Company database [N_company]: the cash desk's plain receipts and payments (pos_cash_service), and the
-- amount in words that receipts print (redNumberToText). Format: see common.sql.

-- A cash receipt; cash_receipt_id is CR.yyMMdd.nnnnn, counted per effective date.
CREATE TABLE [dbo].[pos_cash_receipt] (
	[cash_receipt_id] nvarchar(50) NOT NULL PRIMARY KEY,
	[voucher_id] bigint NULL,
	[voucher_code] nvarchar(50) NULL,
	[branch_id] bigint NULL,
	[cash_type_id] int NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[effective_date] datetime NULL,
	[receipt_by] nvarchar(200) NULL,
	[receipt_from] nvarchar(200) NULL,
	[remark] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[status] int NULL,
	[client_id] bigint NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(200) NULL,
	[reason_id] nvarchar(100) NULL
)
GO

-- A cash payment; cash_payment_id is CP.yyMMdd.nnnnn, counted per effective date.
CREATE TABLE [dbo].[pos_cash_payment] (
	[cash_payment_id] nvarchar(50) NOT NULL PRIMARY KEY,
	[voucher_id] bigint NULL,
	[voucher_code] nvarchar(50) NULL,
	[branch_id] bigint NULL,
	[cash_type_id] int NULL,
	[amount] float NULL,
	[currency_id] nvarchar(10) NULL,
	[exchange_rate] float NULL,
	[total_amount] float NULL,
	[effective_date] datetime NULL,
	[payment_by] nvarchar(200) NULL,
	[payment_to] nvarchar(200) NULL,
	[remark] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(200) NULL,
	[status] int NULL,
	[client_id] bigint NULL,
	[bank_id] nvarchar(50) NULL,
	[bank_name] nvarchar(200) NULL,
	[reason_id] nvarchar(100) NULL
)
GO

-- A digit 0..9 in Vietnamese words.
CREATE FUNCTION [dbo].[fn_digit_text] (@d int) RETURNS nvarchar(10) AS
BEGIN
	RETURN (CASE @d WHEN 0 THEN N'không' WHEN 1 THEN N'một' WHEN 2 THEN N'hai' WHEN 3 THEN N'ba' WHEN 4 THEN N'bốn'
		WHEN 5 THEN N'năm' WHEN 6 THEN N'sáu' WHEN 7 THEN N'bảy' WHEN 8 THEN N'tám' ELSE N'chín' END)
END
GO

-- A group of three digits @v (0..999) in words; @full = 1 reads a zero hundreds digit ("không trăm linh
-- năm"), as a group does when a higher group stands before it.
CREATE FUNCTION [dbo].[fn_read_three_digits] (@v int, @full int) RETURNS nvarchar(200) AS
BEGIN
	RETURN (LTRIM(
		CASE WHEN @full = 1 OR @v >= 100 THEN [dbo].[fn_digit_text](@v / 100) + N' trăm' ELSE N'' END
		+ CASE @v / 10 % 10 WHEN 0 THEN (CASE WHEN @v % 10 > 0 AND (@full = 1 OR @v >= 100) THEN N' linh' ELSE N'' END)
			WHEN 1 THEN N' mười' ELSE N' ' + [dbo].[fn_digit_text](@v / 10 % 10) + N' mươi' END
		+ CASE @v % 10 WHEN 0 THEN N''
			WHEN 1 THEN (CASE WHEN @v / 10 % 10 > 1 THEN N' mốt' ELSE N' một' END)
			WHEN 5 THEN (CASE WHEN @v / 10 % 10 > 0 THEN N' lăm' ELSE N' năm' END)
			ELSE N' ' + [dbo].[fn_digit_text](@v % 10) END))
END
GO

-- A whole number @n >= 0 in words: groups of three digits read with nghìn, triệu, tỷ, nghìn tỷ and triệu
-- tỷ (numbers below 10^18), a group of zeros left out (1000005 -> 'một triệu không trăm linh năm').
CREATE FUNCTION [dbo].[fn_amount_words] (@n bigint) RETURNS nvarchar(1000) AS
BEGIN
	RETURN (CASE WHEN @n = 0 THEN N'không' ELSE LTRIM(
		CASE WHEN @n / CAST(1000000000000000 AS bigint) % 1000 > 0
			THEN N' ' + [dbo].[fn_read_three_digits](CAST(@n / CAST(1000000000000000 AS bigint) % 1000 AS int), 0) + N' triệu tỷ' ELSE N'' END
		+ CASE WHEN @n / CAST(1000000000000 AS bigint) % 1000 > 0
			THEN N' ' + [dbo].[fn_read_three_digits](CAST(@n / CAST(1000000000000 AS bigint) % 1000 AS int),
				CASE WHEN @n >= CAST(1000000000000000 AS bigint) THEN 1 ELSE 0 END) + N' nghìn tỷ' ELSE N'' END
		+ CASE WHEN @n / 1000000000 % 1000 > 0
			THEN N' ' + [dbo].[fn_read_three_digits](CAST(@n / 1000000000 % 1000 AS int),
				CASE WHEN @n >= CAST(1000000000000 AS bigint) THEN 1 ELSE 0 END) + N' tỷ' ELSE N'' END
		+ CASE WHEN @n / 1000000 % 1000 > 0
			THEN N' ' + [dbo].[fn_read_three_digits](CAST(@n / 1000000 % 1000 AS int), CASE WHEN @n >= 1000000000 THEN 1 ELSE 0 END) + N' triệu' ELSE N'' END
		+ CASE WHEN @n / 1000 % 1000 > 0
			THEN N' ' + [dbo].[fn_read_three_digits](CAST(@n / 1000 % 1000 AS int), CASE WHEN @n >= 1000000 THEN 1 ELSE 0 END) + N' nghìn' ELSE N'' END
		+ CASE WHEN @n % 1000 > 0
			THEN N' ' + [dbo].[fn_read_three_digits](CAST(@n % 1000 AS int), CASE WHEN @n >= 1000 THEN 1 ELSE 0 END) ELSE N'' END) END)
END
GO

-- The amount in words that receipts print: rounded to whole đồng, 'âm' before a negative amount, the first
-- letter a capital and ' đồng' after (125 -> 'Một trăm hai mươi lăm đồng', 0 -> 'Không đồng').
CREATE FUNCTION [dbo].[redNumberToText] (@amount float) RETURNS nvarchar(1000) AS
BEGIN
	RETURN (CASE WHEN @amount IS NULL THEN NULL ELSE
		UPPER(LEFT(CASE WHEN @amount <= -0.5 THEN N'âm ' ELSE N'' END + [dbo].[fn_amount_words](CAST(ROUND(ABS(@amount), 0) AS bigint)), 1))
		+ SUBSTRING(CASE WHEN @amount <= -0.5 THEN N'âm ' ELSE N'' END + [dbo].[fn_amount_words](CAST(ROUND(ABS(@amount), 0) AS bigint)), 2, 1000)
		+ N' đồng' END)
END
GO
