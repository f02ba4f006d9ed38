-- Flexible offline message retrieval (XEP-0013), its purge request only, which prosody lacks and
-- the XMPP service sends after login: drops the user's stored offline messages.
local st = require "util.stanza";
local offline = module:open_store("offline", "archive");

module:add_feature("http://jabber.org/protocol/offline");

module:hook("iq-set/self/http://jabber.org/protocol/offline:offline", function(event)
	local origin, stanza = event.origin, event.stanza;
	if not stanza.tags[1]:get_child("purge") then
		return;
	end
	offline:delete(origin.username);
	origin.send(st.reply(stanza));
	return true;
end);
