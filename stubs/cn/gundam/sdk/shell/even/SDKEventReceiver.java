// Stand-in for the UC game SDK (sign-in and billing): the base of a receiver of its events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
