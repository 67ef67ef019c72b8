/*
 * Checks ActionBodyConverter through a Persister whose registry binds it to ActionBody: reading
 * takes the body's first child as the action, writing reads back equal, and a childless body
 * fails.
 */
package syvevio.controlpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

public class ActionBodyConverterTest {

    /**
     * Built anew for each call, so no test shares a serializer.
     */
    private static Serializer serializer() throws Exception {
        return new Persister(new RegistryStrategy(new Registry().bind(ActionBody.class, ActionBodyConverter.INSTANCE)));
    }

    @Test
    public void readsTheFirstChildAsTheAction() throws Exception {
        String body = "<s:Body xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<u:Play xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID></u:Play></s:Body>";
        // The u: prefix and the InstanceID argument are dropped: only the local name Play is
        // expected.
        assertEquals(new ActionBody("Play"), serializer().read(ActionBody.class, body));
    }

    @Test
    public void writesWhatItReadsBack() throws Exception {
        StringWriter xml = new StringWriter();
        serializer().write(new ActionBody("Pause"), xml);
        assertEquals(new ActionBody("Pause"), serializer().read(ActionBody.class, xml.toString()));
    }

    @Test
    public void bodyWithoutActionFails() throws Exception {
        ConvertException error = assertThrows(ConvertException.class, () -> serializer().read(ActionBody.class, "<Body/>"));
        // The message is matched exactly, so rewording it in the converter breaks this test.
        assertEquals("Missing required ActionName Node", error.getMessage());
    }
}
