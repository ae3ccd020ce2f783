package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services;

import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.types.HibernateTransformation;
import com.softeam.module.hibernate.jaxb.Class;
import com.softeam.module.hibernate.jaxb.Join;
import com.softeam.module.hibernate.jaxb.JoinedSubclass;
import com.softeam.module.hibernate.jaxb.Key;
import com.softeam.module.hibernate.jaxb.ManyToMany;
import com.softeam.module.hibernate.jaxb.ManyToOne;
import com.softeam.module.hibernate.jaxb.OneToMany;
import com.softeam.module.hibernate.jaxb.OneToOne;
import com.softeam.module.hibernate.jaxb.Set;
import com.softeam.module.hibernate.jaxb.Subclass;
import com.softeam.module.hibernate.jaxb.UnionSubclass;

/**
 * Builds the association elements of a role. A role is the association end owned by an entity:
 * its multiplicity tells how many opposite entities the entity holds. The kind of mapping follows
 * from the two multiplicities, from whether the opposite end is a navigable role too
 * (bidirectional), and from the relationship's transformation (foreign key, join table or primary
 * key).
 */
public class HibernateRelationshipService {

    public static enum RELATIONSHIP_TYPE {
        ONE_TO_ONE_UNIDIRECTIONNAL, ONE_TO_ONE_UNIDIRECTIONNAL_JOINTABLE, ONE_TO_ONE_UNIDIRECTIONNAL_PRIMARYKEY,
        ONE_TO_ONE_BIDIRECTIONNAL_K, ONE_TO_ONE_BIDIRECTIONNAL_FK, ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE_1,
        ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE_2, ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY_1, ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY_2,
        ONE_TO_MANY_UNIDIRECTIONNAL, ONE_TO_MANY_UNIDIRECTIONNAL_JOINTABLE, ONE_TO_MANY_BIDIRECTIONNAL_ONE,
        ONE_TO_MANY_BIDIRECTIONNAL_MANY, ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_ONE, ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_MANY,
        MANY_TO_ONE_UNIDIRECTIONNAL, MANY_TO_ONE_UNIDIRECTIONNAL_JOINTABLE, MANY_TO_MANY_UNIDIRECTIONNAL,
        MANY_TO_MANY_BIDIRECTIONNAL_1, MANY_TO_MANY_BIDIRECTIONNAL_2,
        /** A role that cannot be navigated maps to nothing. */
        NOT_NAVIGABLE
    };

    /**
     * In a bidirectional one-to-one, the role holding the foreign key (hasforeignkey tag) is the
     * first side. In a bidirectional many-to-many, the first role of the relationship is.
     */
    public static RELATIONSHIP_TYPE getRelationshipType(Role role) {
        if (!role.getElement().isNavigable())
            return RELATIONSHIP_TYPE.NOT_NAVIGABLE;
        IAssociationEnd opposite = role.getOpositeEnd();
        Role oposite_role = role.getOpositeRole();
        boolean bidirectional = oposite_role != null && opposite.isNavigable();
        boolean many = role.isMany();
        boolean oposite_many = opposite != null && isMany(opposite);
        String transformation = getTransformation(role);
        boolean jointable = transformation.equals(HibernateTransformation.JOIN_TABLE.getName());
        boolean primarykey = transformation.equals(HibernateTransformation.PRIMARY_KEY.getName());

        if (!many && !oposite_many) {
            if (!bidirectional) {
                if (jointable)
                    return RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL_JOINTABLE;
                if (primarykey)
                    return RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL_PRIMARYKEY;
                return RELATIONSHIP_TYPE.ONE_TO_ONE_UNIDIRECTIONNAL;
            }
            boolean first = role.hasForeignKey();
            if (jointable)
                return first ? RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE_1 : RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE_2;
            if (primarykey)
                return first ? RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY_1 : RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY_2;
            return first ? RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_FK : RELATIONSHIP_TYPE.ONE_TO_ONE_BIDIRECTIONNAL_K;
        }
        if (many && oposite_many) {
            if (!bidirectional)
                return RELATIONSHIP_TYPE.MANY_TO_MANY_UNIDIRECTIONNAL;
            Relationship relationship = role.getRelationship();
            boolean first = relationship == null || relationship.getRole().get(0).equals(role);
            return first ? RELATIONSHIP_TYPE.MANY_TO_MANY_BIDIRECTIONNAL_1 : RELATIONSHIP_TYPE.MANY_TO_MANY_BIDIRECTIONNAL_2;
        }
        if (!bidirectional) {
            if (many)
                return jointable ? RELATIONSHIP_TYPE.ONE_TO_MANY_UNIDIRECTIONNAL_JOINTABLE : RELATIONSHIP_TYPE.ONE_TO_MANY_UNIDIRECTIONNAL;
            return jointable ? RELATIONSHIP_TYPE.MANY_TO_ONE_UNIDIRECTIONNAL_JOINTABLE : RELATIONSHIP_TYPE.MANY_TO_ONE_UNIDIRECTIONNAL;
        }
        // Bidirectional one-to-many: the side holding the collection is MANY, the other ONE.
        if (jointable)
            return many ? RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_MANY : RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_ONE;
        return many ? RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_MANY : RELATIONSHIP_TYPE.ONE_TO_MANY_BIDIRECTIONNAL_ONE;
    }

    /** many-to-one unique="true" on a foreign key column of the entity's table. */
    public static void createOneToOneUndirectionnalAssociation(Role role, Object h_object) {
        ManyToOne h_ref = createManyToOne(role);
        h_ref.setUnique("true");
        add(h_object, h_ref);
    }

    /** join table holding a unique many-to-one. */
    public static void createOneToOneUndirectionnalAssociationJoined(Role role, Object h_object) {
        ManyToOne h_ref = createManyToOne(role);
        h_ref.setUnique("true");
        add(h_object, createJoin(role, h_ref));
    }

    /** one-to-one sharing the primary key of the opposite entity. */
    public static void createOneToOneUndirectionnalAssociationPrimary(Role role, Object h_object) {
        OneToOne h_ref = createOneToOne(role);
        h_ref.setConstrained("true");
        add(h_object, h_ref);
    }

    /** side without the foreign key: one-to-one referencing the opposite role's property. */
    public static void createOneToOneBidirectionnalAssociationK(Role role, Object h_object) {
        OneToOne h_ref = createOneToOne(role);
        h_ref.setPropertyRef(role.getOpositeEnd().getName());
        add(h_object, h_ref);
    }

    /** side holding the foreign key: unique many-to-one. */
    public static void createOneToOneBidirectionnalAssociationFK(Role role, Object h_object) {
        createOneToOneUndirectionnalAssociation(role, h_object);
    }

    public static void createOneToOneBidirectionnalAssociationJoined1(Role role, Object h_object) {
        createOneToOneUndirectionnalAssociationJoined(role, h_object);
    }

    /** other side of a join table: the same join, inverse. */
    public static void createOneToOneBidirectionnalAssociationJoined2(Role role, Object h_object) {
        ManyToOne h_ref = createManyToOne(role);
        h_ref.setUnique("true");
        Join h_join = createJoin(role, h_ref);
        h_join.setInverse("true");
        add(h_object, h_join);
    }

    public static void createOneToOneBidirectionnalAssociationPrimary1(Role role, Object h_object) {
        createOneToOneUndirectionnalAssociationPrimary(role, h_object);
    }

    public static void createOneToOneBidirectionnalAssociationPrimary2(Role role, Object h_object) {
        add(h_object, createOneToOne(role));
    }

    /** set keyed by a foreign key column in the opposite entity's table. */
    public static void createOneToManyUndirectionnalAssociation(Role role, Object h_object) {
        Set h_set = createSet(role, null);
        OneToMany h_many = new OneToMany();
        h_many.setClazz(role.getOpositeEntity().getQualifiedName());
        h_set.setOneToMany(h_many);
        add(h_object, h_set);
    }

    /** set through a join table, each opposite entity in it once. */
    public static void createOneToManyUndirectionnalAssociationJoined(Role role, Object h_object) {
        Set h_set = createSet(role, getJoinTable(role));
        ManyToMany h_many = createManyToMany(role);
        h_many.setUnique("true");
        h_set.setManyToMany(h_many);
        add(h_object, h_set);
    }

    /** side holding one entity: a many-to-one on the foreign key column. */
    public static void createOneToManyBidirectionnalAssociationOne(Role role, Object h_object) {
        add(h_object, createManyToOne(role));
    }

    /** side holding the collection: the inverse set of the foreign key. */
    public static void createOneToManyBidirectionnalAssociationMany(Role role, Object h_object) {
        Set h_set = createSet(role, null);
        h_set.setInverse("true");
        OneToMany h_many = new OneToMany();
        h_many.setClazz(role.getOpositeEntity().getQualifiedName());
        h_set.setOneToMany(h_many);
        add(h_object, h_set);
    }

    /** side holding one entity: an inverse join on the join table. */
    public static void createOneToManyBidirectionnalAssociationJoinedOne(Role role, Object h_object) {
        Join h_join = createJoin(role, createManyToOne(role));
        h_join.setInverse("true");
        add(h_object, h_join);
    }

    public static void createOneToManyBidirectionnalAssociationJoinedMany(Role role, Object h_object) {
        createOneToManyUndirectionnalAssociationJoined(role, h_object);
    }

    public static void createManyToOneUndirectionnalAssociation(Role role, Object h_object) {
        add(h_object, createManyToOne(role));
    }

    public static void createManyToOneUndirectionnalAssociationJoined(Role role, Object h_object) {
        add(h_object, createJoin(role, createManyToOne(role)));
    }

    public static void createManyToManyUndirectionnalAssociation(Role role, Object h_object) {
        Set h_set = createSet(role, getJoinTable(role));
        h_set.setManyToMany(createManyToMany(role));
        add(h_object, h_set);
    }

    public static void createManyToManyBidirectionnalAssociation1(Role role, Object h_object) {
        createManyToManyUndirectionnalAssociation(role, h_object);
    }

    /** second side: the same join table, inverse. */
    public static void createManyToManyBidirectionnalAssociation2(Role role, Object h_object) {
        Set h_set = createSet(role, getJoinTable(role));
        h_set.setInverse("true");
        h_set.setManyToMany(createManyToMany(role));
        add(h_object, h_set);
    }

    private static boolean isMany(IAssociationEnd end) {
        String max = end.getMultiplicityMax();
        return max.equals("*") || (!max.equals("") && !max.equals("0") && !max.equals("1"));
    }

    private static String getTransformation(Role role) {
        Relationship relationship = role.getRelationship();
        return relationship == null ? HibernateTransformation.DEFAULT.getName() : relationship.getTransformationType();
    }

    /** Column of an end: its persistent name, else its name. */
    private static String getColumn(Role role) {
        return !role.getPersistentName().equals("") ? role.getPersistentName() : role.getName();
    }

    /** Column of the key toward the entity owning the role: the opposite end's column. */
    private static String getKeyColumn(Role role) {
        Role oposite = role.getOpositeRole();
        if (oposite != null)
            return getColumn(oposite);
        return role.getOpositeEnd().getName();
    }

    /** The relationship's persistent name, else the two entity names. */
    private static String getJoinTable(Role role) {
        Relationship relationship = role.getRelationship();
        if (relationship != null && !relationship.getPersistentName().equals(""))
            return relationship.getPersistentName();
        String first = role.getEntity().getName();
        String second = role.getOpositeEntity().getName();
        // The same name from both sides.
        return first.compareTo(second) <= 0 ? first + "_" + second : second + "_" + first;
    }

    private static ManyToOne createManyToOne(Role role) {
        ManyToOne h_ref = new ManyToOne();
        h_ref.setName(role.getName());
        h_ref.setClazz(role.getOpositeEntity().getQualifiedName());
        h_ref.setColumn(getColumn(role));
        if (!role.getCascade().equals(""))
            h_ref.setCascade(role.getCascade());
        if (!role.getLazy().equals(""))
            h_ref.setLazy(role.getLazy());
        if (!role.getForeignKey().equals(""))
            h_ref.setForeignKey(role.getForeignKey());
        if (role.getElement().getMultiplicityMin().equals("1"))
            h_ref.setNotNull("true");
        setFetch(role, h_ref);
        return h_ref;
    }

    private static OneToOne createOneToOne(Role role) {
        OneToOne h_ref = new OneToOne();
        h_ref.setName(role.getName());
        h_ref.setClazz(role.getOpositeEntity().getQualifiedName());
        if (!role.getCascade().equals(""))
            h_ref.setCascade(role.getCascade());
        if (!role.getLazy().equals(""))
            h_ref.setLazy(role.getLazy());
        if (!role.getForeignKey().equals(""))
            h_ref.setForeignKey(role.getForeignKey());
        Relationship relationship = role.getRelationship();
        if (relationship != null && !relationship.getFetch().equals(""))
            h_ref.setFetch(relationship.getFetch());
        return h_ref;
    }

    private static ManyToMany createManyToMany(Role role) {
        ManyToMany h_many = new ManyToMany();
        h_many.setClazz(role.getOpositeEntity().getQualifiedName());
        h_many.setColumn(getColumn(role));
        return h_many;
    }

    /** Set named after the role, keyed by the column toward the owning entity. */
    private static Set createSet(Role role, String table) {
        Set h_set = new Set();
        h_set.setName(role.getName());
        if (table != null)
            h_set.setTable(table);
        if (!role.getCascade().equals(""))
            h_set.setCascade(role.getCascade());
        if (!role.getLazy().equals(""))
            h_set.setLazy(role.getLazy());
        Relationship relationship = role.getRelationship();
        if (relationship != null && !relationship.getFetch().equals(""))
            h_set.setFetch(relationship.getFetch());
        Key h_key = new Key();
        h_key.setColumn(getKeyColumn(role));
        h_set.setKey(h_key);
        return h_set;
    }

    /** Join on the join table, keyed by the column toward the owning entity. */
    private static Join createJoin(Role role, ManyToOne h_ref) {
        Join h_join = new Join();
        h_join.setTable(getJoinTable(role));
        h_join.setOptional("true");
        Key h_key = new Key();
        h_key.setColumn(getKeyColumn(role));
        h_join.setKey(h_key);
        h_join.getPropertyOrManyToOneOrComponent().add(h_ref);
        return h_join;
    }

    private static void setFetch(Role role, ManyToOne h_ref) {
        Relationship relationship = role.getRelationship();
        if (relationship != null && !relationship.getFetch().equals(""))
            h_ref.setFetch(relationship.getFetch());
    }

    /**
     * Adds the element to the class, subclass or join of the entity. A join goes in the joins of
     * a subclass; a subclass with joins takes its other elements in its first join.
     */
    private static void add(Object h_object, Object h_element) {
        if (h_object instanceof Subclass) {
            Subclass h_subclass = (Subclass) h_object;
            if (h_element instanceof Join)
                h_subclass.getJoin().add((Join) h_element);
            else if (h_subclass.getJoin().size() > 0 && h_element instanceof ManyToOne)
                h_subclass.getJoin().get(0).getPropertyOrManyToOneOrComponent().add(h_element);
            else
                h_subclass.getPropertyOrManyToOneOrOneToOne().add(h_element);
        } else if (h_object instanceof JoinedSubclass)
            ((JoinedSubclass) h_object).getPropertyOrManyToOneOrOneToOne().add(h_element);
        else if (h_object instanceof UnionSubclass)
            ((UnionSubclass) h_object).getPropertyOrManyToOneOrOneToOne().add(h_element);
        else if (h_object instanceof Class)
            ((Class) h_object).getPropertyOrManyToOneOrOneToOne().add(h_element);
    }
}
