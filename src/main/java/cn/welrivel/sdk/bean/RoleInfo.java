package cn.welrivel.sdk.bean;

/**
 * A game role handed to PayFlowController.onRoleLogin/onRoleCreate and kept in
 * WelrivelService.roleInfo; no caller reads its fields.
 */
public class RoleInfo {
}
