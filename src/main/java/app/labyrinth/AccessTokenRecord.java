/*
 * A serializable value record holding one access token together with its expiry time, last refresh
 * time, granted permission names and source, all as public mutable fields.
 */
package app.labyrinth;

import com.facebook.AccessTokenSource;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AccessTokenRecord implements Serializable {

	public String token;
	public Date expiresAt;
	public Date lastRefresh;
	public List<String> permissions;
	public AccessTokenSource source;
	
	public AccessTokenRecord(String token, Date expiresAt, Date lastRefresh,
            List<String> permissions, AccessTokenSource source) {
		this.token = token;
		this.expiresAt = expiresAt;
		this.lastRefresh = lastRefresh;
		this.permissions = permissions;
		this.source = source;
	}
}
