// Stand-in for serilogj (not served on Maven Central): a parsed template; renders text tokens and fills {Name} tokens.
package serilogj.events;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import serilogj.parsing.MessageTemplateToken;
import serilogj.parsing.PropertyToken;

public class MessageTemplate {
    private final String text;
    private final List<MessageTemplateToken> tokens;

    public MessageTemplate(String text, List<MessageTemplateToken> tokens) {
        this.text = text;
        this.tokens = tokens;
    }

    public String getText() {
        return text;
    }

    public List<MessageTemplateToken> getTokens() {
        return tokens;
    }

    public List<PropertyToken> getPropertyTokens() {
        List<PropertyToken> result = new ArrayList<>();
        for (MessageTemplateToken token : tokens) {
            if (token instanceof PropertyToken) result.add((PropertyToken) token);
        }
        return result;
    }

    public void render(Map<String, LogEventPropertyValue> properties, Writer output, Locale locale) throws IOException {
        for (MessageTemplateToken token : tokens) {
            token.render(properties, output, locale);
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
