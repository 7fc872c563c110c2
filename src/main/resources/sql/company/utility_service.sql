-- Company database [N_company]: tables of utility_service (the mail queue and the newsletter templates with
-- their translations). Batches end with GO.

-- Mails waiting to be sent (status 0), sent (1) or dropped (2, error_message says why).
CREATE TABLE [dbo].[mailing_queue] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[email_from] nvarchar(200) NULL,
	[email_to] nvarchar(max) NULL,
	[full_name] nvarchar(500) NULL,
	[cc] nvarchar(max) NULL,
	[bcc] nvarchar(max) NULL,
	[subject] nvarchar(max) NULL,
	[message] nvarchar(max) NULL,
	[attach] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[created_by_id] bigint NULL,
	[send_date] nvarchar(50) NULL,
	[status] int NULL,
	[error_message] nvarchar(max) NULL,
	[type] nvarchar(100) NULL,
	[company_id] bigint NULL,
	[branch_id] bigint NULL,
	[state] nvarchar(100) NULL,
	[importance] int NULL,
	[priority] int NULL,
	[notification_id] bigint NULL,
	[notification_assign_id] bigint NULL,
	[notification_by_email_id] bigint NULL
)
GO

CREATE TABLE [dbo].[newsletter_template] (
	[template_code] nvarchar(100) NOT NULL PRIMARY KEY,
	[template_text] nvarchar(max) NULL,
	[template_text_preprocessed] nvarchar(max) NULL,
	[template_styles] nvarchar(max) NULL,
	[template_type] int NULL,
	[template_subject] nvarchar(500) NULL,
	[template_sender_name] nvarchar(200) NULL,
	[template_sender_email] nvarchar(200) NULL,
	[template_actual] bit NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[module_id] nvarchar(100) NULL
)
GO

CREATE TABLE [dbo].[newsletter_template_multi_language] (
	[id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[template_code] nvarchar(100) NULL,
	[language_id] nvarchar(10) NULL,
	[template_text] nvarchar(max) NULL,
	[template_text_preprocessed] nvarchar(max) NULL,
	[template_subject] nvarchar(500) NULL,
	[template_sender_name] nvarchar(200) NULL
)
GO
