/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package app.login.aspect;

public interface LoginAction {

}
