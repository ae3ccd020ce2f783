package com.garvato.modelio.api.modelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The version text typed in the model component dialogs, which refuse it on a NumberFormatException.
 */
public class VersionTest {

    @Test
    public void aVersionWithAPartThatIsNoNumberIsRefused() {
        assertEquals(new Version(2, 1, 5, 8010), new Version("2.1.05.8010"));
        assertEquals(8010, new Version("2.1.05.8010").getMetamodelVersion());
        try {
            new Version("1.x.00");
            fail("1.x.00 accepted");
        } catch (NumberFormatException expected) {
            // expected
        }
    }
}
