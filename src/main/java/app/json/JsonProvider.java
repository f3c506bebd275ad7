/*
 * Converts a Session into a JSON object, controlled by a hidden flag.
 */
package app.json;

import app.session.Session;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject toJson(Session session, boolean hidden);
}
