package com.alteto.customer.db.dao;

import com.alteto.customer.db.bean.LocalMessage;

/**
 * Chat messages on their way out: stored when sent, removed once delivered, marked when sending
 * failed.
 */
public class LocalMessageDao extends BaseDao<LocalMessage> {

    public void removeLocalMessage(long id) {
        session().getLocalMessageDao().deleteByKey(id);
    }

    public void sendMessageFailure(long id) {
        LocalMessage message = QueryById(id, LocalMessage.class);
        if (message != null) {
            message.setFailed(true);
            updateObject(message);
        }
    }
}
