// Stand-in for the expression node kinds (GMS measurement internal) NodeTypeSwitchMap maps.
package unnamed;

public enum NodeType {
    ASSIGN, CONST, CREATE_ARRAY, CREATE_OBJECT, EXPRESSION_LIST, GET, GET_INDEX, GET_PROPERTY, NULL, SET_PROPERTY, TYPEOF, UNDEFINED, VAR
}
