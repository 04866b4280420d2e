/*
 * Wraps the Authentication that Spring Security holds for the current request thread, giving the
 * signed-in user's name as the user id and whether that user holds the system-admin role;
 * currentUser simply delegates to currentAccount.
 */
package com.samsung.authentication;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The signed-in user, read from Spring Security's context.
 */
public class Account {

    public static final String SYSTEM_ADMIN_ROLE = "SYSTEM_ADMIN";

    private final Authentication authentication;

    private Account(Authentication authentication) {
        this.authentication = authentication;
    }

    public static Account currentAccount() {
        return new Account(SecurityContextHolder.getContext().getAuthentication());
    }

    public static Account currentUser() {
        return currentAccount();
    }

    public String getUserId() {
        return authentication.getName();
    }

    public boolean isSystemAdminUser() {
        // Matches the authority ROLE_SYSTEM_ADMIN, since Spring Security's role builders prefix
        // each role name with ROLE_.
        return authentication.getAuthorities().stream()
                .anyMatch(authority -> ("ROLE_" + SYSTEM_ADMIN_ROLE).equals(authority.getAuthority()));
    }
}
