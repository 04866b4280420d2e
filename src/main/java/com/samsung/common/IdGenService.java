/*
 * Hands out random version-4 UUID strings for use as new record ids.
 */
package com.samsung.common;

import java.util.UUID;

import org.springframework.stereotype.Service;

@Service
public class IdGenService {

    public String getNextStringId() {
        return UUID.randomUUID().toString();
    }
}
