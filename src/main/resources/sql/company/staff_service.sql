-- Company database: tables of staff_service. Format: see common.sql.

CREATE TABLE [dbo].[employees] (
	[employee_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_code] nvarchar(50) NULL,
	[employee_name] nvarchar(255) NULL,
	[address] nvarchar(500) NULL,
	[address2] nvarchar(500) NULL,
	[state] nvarchar(100) NULL,
	[city] nvarchar(100) NULL,
	[zip_code] nvarchar(50) NULL,
	[area_code] nvarchar(20) NULL,
	[cell_phone] nvarchar(50) NULL,
	[home_phone] nvarchar(50) NULL,
	[email] nvarchar(255) NULL,
	[date_of_birth] nvarchar(50) NULL,
	[country_id] nvarchar(50) NULL,
	[gender] int NULL,
	[passport_number] nvarchar(50) NULL,
	[identify_number] nvarchar(50) NULL,
	[visa_number] nvarchar(50) NULL,
	[driving_license_number] nvarchar(50) NULL,
	[personal_image_path] nvarchar(500) NULL,
	[department_id] int NULL,
	[created_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[branch_id] bigint NULL,
	[is_active] int NULL,
	[part_id] nvarchar(50) NULL,
	[position_id] bigint NULL,
	[start_date] datetime NULL,
	[leave_date] datetime NULL,
	[last_working_date] nvarchar(50) NULL,
	[status] nvarchar(10) NULL,
	[password] nvarchar(100) NULL,
	[reporting_line_id] bigint NULL,
	[customer_id] bigint NULL,
	[customer_name] nvarchar(255) NULL
)
GO

CREATE TABLE [dbo].[employees_department] (
	[department_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[department_name] nvarchar(255) NULL,
	[description] nvarchar(max) NULL,
	[created_date] datetime NULL,
	[deleted_date] datetime NULL,
	[last_modified_date] datetime NULL,
	[created_by] bigint NULL,
	[last_modified_by] bigint NULL,
	[parent_id] int NULL,
	[types] int NULL
)
GO

CREATE TABLE [dbo].[employees_dependent] (
	[employees_dependent_id] int IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_id] bigint NULL,
	[full_name] nvarchar(255) NULL,
	[sex] nvarchar(10) NULL,
	[date_of_birth] nvarchar(50) NULL,
	[phone] nvarchar(50) NULL,
	[email_address] nvarchar(255) NULL,
	[address] nvarchar(500) NULL,
	[relation_ship] nvarchar(50) NULL,
	[is_emergency] int NULL,
	[is_employee] int NULL,
	[occupation] nvarchar(255) NULL,
	[id_no] nvarchar(50) NULL,
	[tax_code] nvarchar(50) NULL,
	[none_tax] int NULL,
	[start_date] nvarchar(50) NULL,
	[end_date] nvarchar(50) NULL,
	[remark] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[employees_document] (
	[employees_document_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[employee_id] bigint NULL,
	[document_type] nvarchar(50) NULL,
	[document_name] nvarchar(500) NULL,
	[link_download] nvarchar(1000) NULL
)
GO

CREATE TABLE [dbo].[employees_labour_contract] (
	[contract_no] nvarchar(50) NULL,
	[contract_key] nvarchar(50) NULL,
	[appendix_no] nvarchar(50) NULL,
	[employer_id] bigint NULL,
	[employer_pos_id] bigint NULL,
	[company_code] nvarchar(50) NULL,
	[company_name] nvarchar(255) NULL,
	[company_address] nvarchar(500) NULL,
	[company_tel] nvarchar(50) NULL,
	[company_fax] nvarchar(50) NULL,
	[employee_id] bigint NULL,
	[employee_pos_id] bigint NULL,
	[employee_dept] int NULL,
	[contract_type] nvarchar(50) NULL,
	[effective_date] nvarchar(50) NULL,
	[appendix_effective_date] nvarchar(50) NULL,
	[end_date] nvarchar(50) NULL,
	[made_date] nvarchar(50) NULL,
	[made_place] nvarchar(255) NULL,
	[change_department] int NULL,
	[working_id] nvarchar(50) NULL,
	[working_time] nvarchar(255) NULL,
	[working_place] nvarchar(500) NULL,
	[basic_salary] nvarchar(50) NULL,
	[percent_salary_after_probation] int NULL,
	[contract_salary_after_probation] nvarchar(50) NULL,
	[after_probation_date] nvarchar(50) NULL,
	[insurance_salary] nvarchar(50) NULL,
	[pit] nvarchar(50) NULL,
	[currency_id] nvarchar(10) NULL,
	[period_id] nvarchar(50) NULL,
	[is_confi] int NULL,
	[is_net_salary] int NULL,
	[status] nvarchar(10) NULL,
	[created_by_id] bigint NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_name] nvarchar(255) NULL,
	[manager_id] bigint NULL,
	[reporting_line_id] int NULL,
	[transport_working] nvarchar(max) NULL,
	[forms_payment] nvarchar(max) NULL,
	[tobe_paid_monthly] nvarchar(max) NULL,
	[rest_regime] nvarchar(max) NULL,
	[vocational_training] nvarchar(max) NULL,
	[protec_equipment] nvarchar(max) NULL,
	[allowances] nvarchar(max) NULL,
	[bonuses] nvarchar(max) NULL,
	[advancement_wage] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[employees_labour_contract_allowance] (
	[contract_no] nvarchar(50) NULL,
	[promotion_no] nvarchar(50) NULL,
	[allowance_id] nvarchar(50) NULL,
	[moneys] float NULL,
	[formular] nvarchar(max) NULL,
	[calculator_by_working_days] bit NULL,
	[remark] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[employees_labour_contract_insurance] (
	[contract_no] nvarchar(50) NULL,
	[promotion_no] nvarchar(50) NULL,
	[insurance_id] nvarchar(50) NULL,
	[effective_date] nvarchar(50) NULL
)
GO

CREATE TABLE [dbo].[employees_position] (
	[position_id] bigint IDENTITY(1,1) NOT NULL PRIMARY KEY,
	[position_name] nvarchar(255) NULL,
	[remark] nvarchar(max) NULL,
	[job_description] nvarchar(max) NULL,
	[link_job_description] nvarchar(1000) NULL,
	[email_receive_recruitment_letter] nvarchar(255) NULL,
	[email_template_recruitment_letter] nvarchar(max) NULL,
	[top_level] nvarchar(50) NULL,
	[min_salary] float NULL,
	[max_salary] float NULL
)
GO

CREATE TABLE [dbo].[employees_promotion_transfer] (
	[promotion_id] nvarchar(50) NULL,
	[contract_no] nvarchar(50) NULL,
	[employee_id] bigint NULL,
	[promotion_type] nvarchar(50) NULL,
	[reference_id] nvarchar(50) NULL,
	[effective_date] nvarchar(50) NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL,
	[position_id] bigint NULL,
	[department_id] int NULL,
	[manager_id] bigint NULL,
	[reporting_line_id] int NULL,
	[basic_salary] nvarchar(50) NULL,
	[contract_salary] nvarchar(50) NULL,
	[insurance_salary] nvarchar(50) NULL,
	[currency_id] nvarchar(10) NULL,
	[period_id] nvarchar(50) NULL,
	[is_confi] int NULL,
	[is_net_salary] int NULL,
	[remarks] nvarchar(max) NULL
)
GO

CREATE TABLE [dbo].[employees_resignation] (
	[employee_id] bigint NULL,
	[resignation_no] nvarchar(50) NULL,
	[resign_type] nvarchar(50) NULL,
	[effective_date] nvarchar(50) NULL,
	[last_working_date] nvarchar(50) NULL,
	[experience_year] float NULL,
	[employee_salary] nvarchar(50) NULL,
	[is_recent_salary] int NULL,
	[resignation_salary] nvarchar(50) NULL,
	[paid_on_date] nvarchar(50) NULL,
	[resign_print_date] nvarchar(50) NULL,
	[contract_no] nvarchar(50) NULL,
	[remark] nvarchar(max) NULL,
	[history] nvarchar(max) NULL,
	[auto_approval] int NULL,
	[is_approved] int NULL,
	[interviewer_id] bigint NULL,
	[interview_date] nvarchar(50) NULL,
	[interview_note] nvarchar(max) NULL,
	[approver_id] bigint NULL,
	[approved_date] nvarchar(50) NULL,
	[back_health_card] int NULL,
	[receivable_health_debt] float NULL,
	[return_social_book] int NULL,
	[return_social_book_date] nvarchar(50) NULL,
	[created_date] nvarchar(50) NULL,
	[created_by_id] bigint NULL,
	[created_by_name] nvarchar(255) NULL
)
GO
