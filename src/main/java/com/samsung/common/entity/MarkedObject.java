package com.samsung.common.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.samsung.authentication.Account;

import lombok.Data;

/**
 * Base of the stored entities: each row they write is marked with the signed-in writer.
 */
@Data
public class MarkedObject {

    @JsonIgnore
    public String getUserId() {
        return Account.currentAccount().getUserId();
    }
}
