-- README example: order type "so", its callbacks to the business-system stand-in, and an enabled
-- process for merchant 1: start -> approve (ann, or-sign) -> end. Load after the program has created the schema.
INSERT INTO af_type_config (id, code, name, biz_code_field, biz_merchant_field, biz_store_field, biz_create_userid_field, biz_create_username_field, biz_create_time_field)
VALUES (1, 'so', '订单', 'orderCode', 'merchantId', 'storeId', 'userId', 'userName', 'createTime');
INSERT INTO af_callback_config (id, type_code, event, method, url, param, result_field) VALUES
(1, 'so', -1, 2, '/orders?pageNo=${PAGE_NO}&merchantId=${MERCHANT_ID}', '{"since":"${LAST_SUCCESS_STR}"}', 'data.list'),
(2, 'so', 1, 2, '/status/pending', '{"orderCode":"${BIZ_CODE}"}', 'code'),
(3, 'so', 2, 2, '/status/approved', '{"orderCode":"${BIZ_CODE}"}', 'code');
INSERT INTO af_process (id, code, name, merchant_id, type_code, is_available) VALUES (1, 'P1', '订单审批', 1, 'so', 1);
INSERT INTO af_node_config (id, process_code, parent_code, code, name, type, sort, appd_type, appd_actor_type) VALUES
(1, 'P1', NULL, 's', '开始', 0, 0, NULL, NULL),
(2, 'P1', 's', 'a', '审批', 2, 1, 1, 1),
(3, 'P1', 'a', 'e', '结束', 3, 2, NULL, NULL);
INSERT INTO af_node_actor (id, actor_id, actor_type, actor_name, process_code, node_code) VALUES (1, 21, 1, 'ann', 'P1', 'a');
