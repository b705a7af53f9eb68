import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class InsuranceUploadTest {

	// walks the whole intake on the stand-in site and checks what each form sent
	@Test
	public void carriesTheIntakeToSendCode() throws Exception {
		// Port 0 takes any free port, and the URL below reads that port back.
		HttpServer site = IntakeSite.start(0);
		Path photo = Files.createTempFile("card", ".jpg");
		// Keep 321 in step with "(321 bytes)" in the expected string.
		Files.write(photo, new byte[321]);
		System.setProperty("intake.url", "http://localhost:" + site.getAddress().getPort() + "/virtual-visits/visits/new");
		System.setProperty("card.photo", photo.toString());
		try {
			InsuranceUpload.main(new String[0]);
			// main quits chromedriver, which ends its browser
			assertEquals(0, ProcessHandle.current().descendants().count());
			// the last submit returns before the browser has posted it
			for (int i = 0; i < 100 && !IntakeSite.received.containsKey("contact_form"); i++)
				Thread.sleep(100);
			// received is a sorted map, so forms appear by name rather than in submission order,
			// while fields keep their posted order.
			assertEquals("{contact_form={country_code=1, channel=sms, patient_phone_number=12345}, hardware_form={microphone=yes, camera=yes, speaker=yes}, "
				+ "insurance_form={insurance=yes, provider=Aetna, plan=PPO, subscriber_id=entered by script, copay=0.0, card_front=" + photo.getFileName()
				+ " (321 bytes)}, on_demand_identity_form={returning=yes, dob=01/01/1974, first_name=Test4, last_name=QAtest, phone=5550100000, "
				+ "email=qa.tester@mail.example}, on_demand_visit_reason_form={reasons=viruses, description=Enter through automated script}}",
				IntakeSite.received.toString());
		} finally {
			// Runs in finally so a failed assertion still frees the port.
			site.stop(0);
		}
	}
}
