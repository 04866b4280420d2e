package com.samsung.common.security;

import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

/**
 * Keeps formatting, blocks, links, images and tables; drops scripts, event handlers and the rest.
 */
public final class SdlHtmlPolicy {

    public static final PolicyFactory POLICY_DEFINITION = Sanitizers.FORMATTING
            .and(Sanitizers.BLOCKS)
            .and(Sanitizers.LINKS)
            .and(Sanitizers.IMAGES)
            .and(Sanitizers.TABLES);

    private SdlHtmlPolicy() {
    }
}
