/*
 * Holds a license-token reply: a type tag, an id, the token details and a signature. The class has
 * only getters and no constructor or setters, so nothing in it assigns these fields.
 */
package be.altara.eclipse.licensing.client.json;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LicenseTokenResponse {
    private String _type;

    private String id;

    private Token token;

    private String signature;

    public String get_type() {
        return _type;
    }

    public String getId() {
        return id;
    }

    public Token getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        // Embeds the token through Token.toString, so the output mixes bracket notation with
        // Token's JSON-like fragment.
        return "LicenseTokenResponse [_type=" + _type + ", id=" + id + ", token=" + token + ", signature=" + signature
                + "]";
    }



    /**
     * Non-static inner class, so each Token instance belongs to an enclosing LicenseTokenResponse.
     */
    public class Token {
        private String name;

        private String start;

        private String end;

        private String licensetype;

        private List<String> modules;

        private HostId hostid;

        private String version;

        private String requestid;

        public String getName() {
            return name;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getLicensetype() {
            return licensetype;
        }

        public List<String> getModules() {
            return modules;
        }

        public HostId getHostid() {
            return hostid;
        }

        public String getVersion() {
            return version;
        }

        public String getRequestid() {
            return requestid;
        }

        @Override
        public String toString() {
            // Quotes the modules the same way HostId quotes its MAC list. The hostid is embedded
            // through HostId.toString, which supplies its own "hostid" key, and prints as null
            // when absent.
            return "\"token\" : {\"name\":\"" + name + "\", \"start\":\"" + start + "\", " + "\"end\":\"" + end
                    + "\", \"licensetype\":\"" + licensetype + "\", " + "\"modules\": " + "[\""
                    + StringUtils.join(modules, ",").replace(",", "\",\"") + "\"], "
                    + hostid + ", \"requestid\":\"" + requestid + "\",\"version\" :\"" + version + "\"}";
        }

    }
}
