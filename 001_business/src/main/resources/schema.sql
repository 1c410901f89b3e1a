-- 审批流表结构: 表 = PO 名去掉 PO 的下划线形式, 列 = 字段的下划线形式; 启动时加载

-- 审批流类型表（配置表）
CREATE TABLE IF NOT EXISTS af_type_config (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(64),
  name VARCHAR(64),
  biz_code_field VARCHAR(64),
  biz_merchant_field VARCHAR(64),
  biz_store_field VARCHAR(64),
  biz_create_userid_field VARCHAR(64),
  biz_create_username_field VARCHAR(64),
  biz_create_time_field VARCHAR(64),
  biz_package_field TEXT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 审批流
CREATE TABLE IF NOT EXISTS af_process (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(64),
  name VARCHAR(64),
  merchant_id BIGINT,
  merchant_name VARCHAR(64),
  type_code VARCHAR(64),
  remark VARCHAR(100),
  content LONGTEXT,
  is_available INT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 审批流历史
CREATE TABLE IF NOT EXISTS af_hist_process (
  id BIGINT NOT NULL PRIMARY KEY,
  process_id BIGINT,
  code VARCHAR(64),
  name VARCHAR(64),
  merchant_id BIGINT,
  merchant_name VARCHAR(64),
  type_code VARCHAR(64),
  remark VARCHAR(100),
  content LONGTEXT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 流程节点
CREATE TABLE IF NOT EXISTS af_node_config (
  id BIGINT NOT NULL PRIMARY KEY,
  process_code VARCHAR(64),
  parent_code VARCHAR(64),
  code VARCHAR(64),
  name VARCHAR(64),
  type INT,
  sort INT,
  appd_type INT,
  appd_actor_type INT,
  appd_actor_subtype INT,
  ext_field1 VARCHAR(255),
  ext_field2 VARCHAR(255),
  ext_field3 VARCHAR(255),
  ext_field4 VARCHAR(255),
  ext_field5 VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 流程节点条件
CREATE TABLE IF NOT EXISTS af_node_condition (
  id BIGINT NOT NULL PRIMARY KEY,
  process_code VARCHAR(64),
  node_code VARCHAR(64),
  variable_id BIGINT,
  operator VARCHAR(20),
  variable_value TEXT,
  variable_value_desc TEXT,
  ext_field1 VARCHAR(255),
  ext_field2 VARCHAR(255),
  ext_field3 VARCHAR(255),
  ext_field4 VARCHAR(255),
  ext_field5 VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 流程节点审批人
CREATE TABLE IF NOT EXISTS af_node_actor (
  id BIGINT NOT NULL PRIMARY KEY,
  actor_id BIGINT,
  actor_type INT,
  actor_name VARCHAR(64),
  process_code VARCHAR(64),
  node_code VARCHAR(64),
  ext_field1 VARCHAR(255),
  ext_field2 VARCHAR(255),
  ext_field3 VARCHAR(255),
  ext_field4 VARCHAR(255),
  ext_field5 VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 变量表
CREATE TABLE IF NOT EXISTS af_variable (
  id BIGINT NOT NULL PRIMARY KEY,
  type_code VARCHAR(64),
  name VARCHAR(64),
  operator VARCHAR(255),
  label VARCHAR(255),
  script TEXT,
  display_style VARCHAR(20),
  resource_url VARCHAR(255),
  ext_field1 VARCHAR(255),
  ext_field2 VARCHAR(255),
  ext_field3 VARCHAR(255),
  ext_field4 VARCHAR(255),
  ext_field5 VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 审批流回调表（配置表）
CREATE TABLE IF NOT EXISTS af_callback_config (
  id BIGINT NOT NULL PRIMARY KEY,
  type_code VARCHAR(64),
  event INT,
  method INT,
  url TEXT,
  param TEXT,
  result_field VARCHAR(64),
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 审批任务
CREATE TABLE IF NOT EXISTS af_task (
  id BIGINT NOT NULL PRIMARY KEY,
  code VARCHAR(64),
  apply_userid BIGINT,
  apply_username VARCHAR(64),
  apply_departmentid BIGINT,
  apply_department_crumbs VARCHAR(255),
  apply_time DATETIME,
  process_code VARCHAR(64),
  type_code VARCHAR(64),
  biz_code VARCHAR(64),
  biz_snapshot LONGTEXT,
  node_code VARCHAR(64),
  status INT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 审批子任务
CREATE TABLE IF NOT EXISTS af_subtask (
  id BIGINT NOT NULL PRIMARY KEY,
  process_code VARCHAR(64),
  task_code VARCHAR(64),
  node_code VARCHAR(64),
  audit_userid BIGINT,
  audit_username VARCHAR(64),
  audit_status INT,
  audit_time DATETIME,
  audit_remark VARCHAR(1024),
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 流程运行记录
CREATE TABLE IF NOT EXISTS af_run_track (
  id BIGINT NOT NULL PRIMARY KEY,
  process_code VARCHAR(64),
  task_code VARCHAR(64),
  node_code VARCHAR(64),
  track_data TEXT,
  exec_time DATETIME,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 业务单据拉取
CREATE TABLE IF NOT EXISTS af_pull (
  id BIGINT NOT NULL PRIMARY KEY,
  type_code VARCHAR(64),
  merchant_id BIGINT,
  exec_pull_time DATETIME,
  last_pull_time DATETIME,
  err_msg TEXT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- 补偿任务
CREATE TABLE IF NOT EXISTS af_compensating (
  id BIGINT NOT NULL PRIMARY KEY,
  task_code VARCHAR(64),
  process_code VARCHAR(64),
  type_code VARCHAR(64),
  biz_code VARCHAR(64),
  biz_snapshot LONGTEXT,
  status INT,
  retry_count INT,
  max_retry_count INT,
  exec_retry_time DATETIME,
  next_retry_time DATETIME,
  err_msg TEXT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid BIGINT,
  create_username VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;
