/*
 * Checks the rules of MetamodelMask on the metamodel of a new core session: a later call overrides
 * an earlier one, a tree includes its root only when asked, and an unknown fragment name is
 * ignored.
 */
package com.garvato.modelio.platform.metamodel.mask.cp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

public class MetamodelMaskTest {
    private final MMetamodel mm = new CoreSession().getMetamodel();

    @Test
    public void laterDisableOverridesFragmentEnable() {
        MetamodelMask mask = new MetamodelMask();
        mask.enable(this.mm, "Standard");
        // Class belongs to the Standard fragment just enabled; disabling it afterwards wins over
        // the fragment.
        mask.disable(this.mm, Class.class);

        assertTrue(mask.getEnabled().contains(this.mm.getMClass(Package.class)));
        assertFalse(mask.getEnabled().contains(this.mm.getMClass(Class.class)));
        // Note belongs to the Infrastructure fragment, which was never enabled.
        assertFalse(mask.getEnabled().contains(this.mm.getMClass("Infrastructure.Note")));
    }

    @Test
    public void treeIncludesItsRootOnlyWhenAsked() {
        MetamodelMask mask = new MetamodelMask();
        // false leaves GeneralClass itself out, while its subclass Class is enabled.
        mask.enableTree(this.mm, GeneralClass.class, false);

        assertTrue(mask.getEnabled().contains(this.mm.getMClass(Class.class)));
        assertFalse(mask.getEnabled().contains(this.mm.getMClass(GeneralClass.class)));

        mask.enable(this.mm, GeneralClass.class);
        // true removes the root along with its subtree, undoing the explicit enable just before.
        mask.disableTree(this.mm, GeneralClass.class, true);
        assertFalse(mask.getEnabled().contains(this.mm.getMClass(GeneralClass.class)));
        assertFalse(mask.getEnabled().contains(this.mm.getMClass(Class.class)));
    }

    @Test
    public void unknownFragmentNameChangesNothing() {
        MetamodelMask mask = new MetamodelMask();
        // No exception is raised and the mask stays empty.
        mask.enable(this.mm, "NoSuchFragment");

        assertTrue(mask.getEnabled().isEmpty());
    }
}
