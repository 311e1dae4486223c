package com.zalrelor.user.thirdparty.eventbus;

/**
 * EventBus消息实体类（取消收藏）
 */
public class CancleCollectionMessage {
}
