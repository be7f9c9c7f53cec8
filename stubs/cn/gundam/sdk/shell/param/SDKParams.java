// Stand-in for the UC game SDK (sign-in and billing): the parameters of a call, as a map.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
