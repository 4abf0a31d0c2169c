package com.belvetec.ang.dto;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stored server: its remarks and the outbound that the core connects through. It is stored as
 * JSON, so the fields are plain values.
 */
public class ServerConfig {
    private String remarks;
    private OutboundBean outboundBean;

    public ServerConfig(String remarks, OutboundBean outboundBean) {
        this.remarks = remarks;
        this.outboundBean = outboundBean;
    }

    public String getRemarks() {
        return remarks;
    }

    public OutboundBean getOutboundBean() {
        return outboundBean;
    }

    /**
     * Parses a share link of the form scheme://id@host:port?params#remarks. Returns null for null
     * or for a link that lacks any of scheme, id, host or port. Without remarks the host is used.
     */
    public static ServerConfig parse(String link) {
        if (link == null) {
            return null;
        }
        URI uri;
        try {
            uri = new URI(link.trim());
        } catch (URISyntaxException e) {
            return null;
        }
        if (uri.getScheme() == null || uri.getUserInfo() == null || uri.getHost() == null || uri.getPort() <= 0) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }
        String remarks = uri.getFragment() == null ? uri.getHost() : uri.getFragment();
        return new ServerConfig(remarks, new OutboundBean(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getUserInfo(), params));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return text;
        }
    }

    public static class OutboundBean {
        private String protocol;
        private String serverAddress;
        private int serverPort;
        private String id;
        private Map<String, String> params;

        public OutboundBean(String protocol, String serverAddress, int serverPort, String id, Map<String, String> params) {
            this.protocol = protocol;
            this.serverAddress = serverAddress;
            this.serverPort = serverPort;
            this.id = id;
            this.params = params;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getServerAddress() {
            return serverAddress;
        }

        public int getServerPort() {
            return serverPort;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /** The link's query parameter, or the fallback when the link has none. */
        public String getParam(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }
    }
}
