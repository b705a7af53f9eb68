// Stand-in for the telehealth intake site, which can't be reached from here: serves the forms that
// InsuranceUpload walks, keeps and prints each one submitted. Start: java stubs/IntakeSite.java PORT
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class IntakeSite {

	static final String ID = "telemedicine_intakes_";

	// each form's fields as received, by form name
	static final Map<String, Map<String, String>> received = new ConcurrentSkipListMap<>();

	// the page at each path; a form posts to its name and is answered with the next form
	static final Map<String, String> pages = Map.of(
		"/virtual-visits/visits/new", "<a href=/start>Start Patient Initiated Intake</a>",
		"/start", "<div><div><main><section><footer><a href=/book>Book Now</a></footer></section></main></div></div>",
		"/book", form("on_demand_visit_reason_form", "<input type=checkbox name=reasons value=viruses id=" + ID + "on_demand_visit_reason_form_reasons_for_visit_viruses>Viruses"
			+ field("on_demand_visit_reason_form_", "description") + "<input type=submit id=continue>"),
		"/on_demand_visit_reason_form", form("on_demand_identity_form", "<section><div><div>Had a visit before?</div><div>" + radio("returning", "no")
			+ "</div><div>" + radio("returning", "yes") + "</div></div></section><input id=dob name=dob>"
			+ field("on_demand_identity_form_", "first_name", "last_name", "phone", "email") + "<input type=submit id=continue>"),
		"/on_demand_identity_form", form("hardware_form", question("microphone", "Working microphone and quiet space?")
			+ question("camera", "Working camera?") + question("speaker", "Working speaker?") + "<input type=submit id=continue>"),
		"/hardware_form", form("insurance_form", "<section><div><fieldset><fieldset><div>Do you have insurance?" + radio("insurance", "no")
			+ radio("insurance", "yes") + "</div></fieldset>" + field("insurance_form_intake_insurance_", "provider", "plan", "subscriber_id") + "<input id=copay-input name=copay value=25.00><input type=file name=card_front id="
			+ ID + "insurance_form_intake_insurance_card_front></fieldset></div><footer><button>Submit</button></footer></section>"),
		"/insurance_form", form("contact_form", "<input type=hidden name=country_code value=1><input type=hidden name=channel value=sms>"
			+ field("contact_form_", "patient_phone_number") + "<input type=submit value=\"Send code\">"));

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", IntakeSite::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), page = pages.get(path);
		if (exchange.getRequestMethod().equals("POST")) {
			Map<String, String> fields = fields(exchange);
			System.out.println(path.substring(1) + " " + fields);
			received.put(path.substring(1), fields);
			// printed in place of the text message the real site sends
			if (path.equals("/contact_form")) {
				String phone = fields.get("patient_phone_number");
				page = "A code was sent to " + phone;
				System.out.printf("code for %s: %06d%n", phone, ThreadLocalRandom.current().nextInt(1000000));
			}
		}
		byte[] body = ("<html><body>" + (page == null ? "Not found" : page)).getBytes(UTF_8);
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	// multipart/form-data: a text field's value, or a file's name and byte count
	static Map<String, String> fields(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher part = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)\r\n--" + Pattern.quote(type.substring(type.indexOf("boundary=") + 9)),
			Pattern.DOTALL).matcher(new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1));
		Map<String, String> fields = new LinkedHashMap<>();
		while (part.find())
			fields.put(part.group(1), part.group(3) != null ? part.group(3) + " (" + part.group(4).length() + " bytes)" : new String(part.group(4).getBytes(ISO_8859_1), UTF_8));
		return fields;
	}

	static String form(String name, String body) {
		return "<form id=new_" + ID + name + " action=/" + name + " method=post enctype=multipart/form-data>" + body + "</form>";
	}

	static String field(String form, String... names) {
		String html = "";
		for (String name : names)
			html += "<input id=" + ID + form + name + " name=" + name + ">";
		return html;
	}

	static String radio(String name, String value) {
		return "<input type=radio name=" + name + " value=" + value + " id=" + name + "_" + value + "><label for=" + name + "_" + value + ">" + value + "</label>";
	}

	// a yes/no question on the hardware form
	static String question(String name, String text) {
		return "<section><div><div>" + text + "</div><div>" + radio(name, "yes") + radio(name, "no") + "</div></div></section>";
	}
}
