/*
 * Checks that the id constants in StringIds2, ViewIds, ColorIds, DimenIds, ResourceIds and
 * ResourceIds2 resolve, under Robolectric, to entries in the app's compiled resource table. Named
 * constants must read the entry of their own name. Constants with a fixed number must land on the
 * entry and type their field name implies. The menu reached through StringIds.doneMenu must hold
 * the item ids that screens look up.
 */
package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id holders resolve through the compiled resource table: named members and numeric pins. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * Read when JUnit creates the test instance, which it does again for each test method.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void namedMembersReadTheResourceOfTheirName() {
        // getString returns the text, while getResourceEntryName returns only the entry name. So
        // the first assertion checks content, and the next two check only that each id maps to its
        // named entry.
        assertEquals("Cancel", res.getString(StringIds2.cancel));
        assertEquals("errorTitle", res.getResourceEntryName(StringIds2.errorTitle));
        assertEquals("toolbar", res.getResourceEntryName(ViewIds.toolbar));
    }

    @Test
    public void numericPinsHitTheResourceOfTheFieldName() {
        // Pins the raw value of the constant, so a different compiled id fails here even if the
        // name still matches. The next lines check that this value maps to the entry and type of
        // the field name.
        assertEquals(0x7f130e3c, StringIds2.stringIdBA);
        assertEquals("stringIdBA", res.getResourceEntryName(StringIds2.stringIdBA));
        // The text of this string equals its entry name, so getString and getResourceEntryName
        // give the same value.
        assertEquals("stringIdBA", res.getString(StringIds2.stringIdBA));
        assertEquals("string", res.getResourceTypeName(StringIds2.stringIdBA));
        assertEquals("colorH", res.getResourceEntryName(ColorIds.colorH));
        assertEquals("dimenW", res.getResourceEntryName(DimenIds.dimenW));
        // The entry name is not the field name letter for letter: the field is camel case, while
        // the entry is snake case and of type drawable.
        assertEquals("resource_id_small_e4", res.getResourceEntryName(ResourceIds.resourceIdSmallE4));
        assertEquals("drawable", res.getResourceTypeName(ResourceIds.resourceIdSmallE4));
    }

    @Test
    public void menusHoldTheItemsTheirScreensLookUp() {
        Context context = RuntimeEnvironment.getApplication();
        // A PopupMenu supplies a real Menu to inflate into; the View is only the anchor its
        // constructor requires.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        // The menu resource id comes from StringIds, not from a menu holder. Inflating it fills
        // the menu with the items checked below.
        new MenuInflater(context).inflate(StringIds.doneMenu, menu);
        // EditGatewayNameFragment finds actionDone, AlarmSmartStatusConfigActivity doneMenuItem.
        assertNotNull(menu.findItem(ResourceIds2.actionDone));
        assertNotNull(menu.findItem(ResourceIds2.doneMenuItem));
    }
}
