// Stand-in for serilogj (not served on Maven Central): splits a template into text and {property} tokens;
// "{{" and "}}" are literal braces, anything that is not a valid hole stays text.
package serilogj.parsing;

import java.util.ArrayList;
import java.util.List;

import serilogj.events.MessageTemplate;

public class MessageTemplateParser {
    public MessageTemplate parse(String messageTemplate) {
        if (messageTemplate == null) {
            throw new IllegalArgumentException("messageTemplate");
        }
        List<MessageTemplateToken> tokens = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int i = 0;
        int n = messageTemplate.length();
        while (i < n) {
            char c = messageTemplate.charAt(i);
            if ((c == '{' || c == '}') && i + 1 < n && messageTemplate.charAt(i + 1) == c) {
                text.append(c);
                i += 2;
                continue;
            }
            if (c == '{') {
                int end = messageTemplate.indexOf('}', i + 1);
                PropertyToken token = end < 0 ? null : parseProperty(messageTemplate.substring(i, end + 1));
                if (token != null) {
                    if (text.length() > 0) {
                        tokens.add(new TextToken(text.toString()));
                        text.setLength(0);
                    }
                    tokens.add(token);
                    i = end + 1;
                    continue;
                }
            }
            text.append(c);
            i++;
        }
        if (text.length() > 0) {
            tokens.add(new TextToken(text.toString()));
        }
        return new MessageTemplate(messageTemplate, tokens);
    }

    private static PropertyToken parseProperty(String raw) {
        String inner = raw.substring(1, raw.length() - 1);
        if (inner.indexOf('{') >= 0) return null;
        boolean destructure = false;
        if (inner.startsWith("@") || inner.startsWith("$")) {
            destructure = inner.startsWith("@");
            inner = inner.substring(1);
        }
        String format = null;
        int colon = inner.indexOf(':');
        if (colon >= 0) {
            format = inner.substring(colon + 1);
            inner = inner.substring(0, colon);
        }
        Integer alignment = null;
        int comma = inner.indexOf(',');
        if (comma >= 0) {
            try {
                alignment = Integer.parseInt(inner.substring(comma + 1).trim());
            } catch (NumberFormatException e) {
                return null;
            }
            inner = inner.substring(0, comma);
        }
        if (inner.isEmpty()) return null;
        for (int k = 0; k < inner.length(); k++) {
            char ch = inner.charAt(k);
            if (!Character.isLetterOrDigit(ch) && ch != '_') return null;
        }
        return new PropertyToken(inner, raw, format, alignment, destructure);
    }
}
