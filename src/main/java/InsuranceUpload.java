import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Single-run browser script with no assertions; it passes if every lookup and submit completes
 * without an exception.
 */
public class InsuranceUpload {

	/**
	 * Walks the intake forms in the order the site presents them; each submit loads the next form,
	 * so moving a step before its submit makes its lookup fail once the 10-second wait runs out.
	 */
	public static void main(String[] args) {

		WebDriver driver = new ChromeDriver();
		try {
			driver.manage().window().maximize();
			// Every findElement below polls up to 10 seconds for its element before throwing
			// NoSuchElementException, which is what lets the steps run straight after each submit
			// without explicit waits.
			driver.manage().timeouts().implicitlyWait(10, TimeUnit.SECONDS);
		
			//open page
			String url=System.getProperty("intake.url", "https://stage2.telehealth.example/virtual-visits/visits/new");
			// get returns once the browser reports the page loaded, so the first lookup runs against
			// the finished intake start page.
			driver.get(url);
		
			//Patient Initiated Intake
			driver.findElement(By.linkText("Start Patient Initiated Intake")).click();
		
			//Book Now btn
			driver.findElement(By.xpath("/html/body/div/div/main/section/footer/a")).click();
		
			//Select Check box
			driver.findElement(By.xpath("//*[@id=\"telemedicine_intakes_on_demand_visit_reason_form_reasons_for_visit_viruses\"]")).click();

			//description
			driver.findElement(By.id("telemedicine_intakes_on_demand_visit_reason_form_description")).sendKeys("Enter through automated script");
		
			//clck btn
			driver.findElement(By.id("continue")).submit();
		
			//Already had appointment before radio button
			driver.findElement(By.xpath("//*[@id=\"new_telemedicine_intakes_on_demand_identity_form\"]/section/div/div[3]/label")).click();
		
			//first name
			driver.findElement(By.id("telemedicine_intakes_on_demand_identity_form_first_name")).sendKeys("Test4");
		
			//last Name
			driver.findElement(By.id("telemedicine_intakes_on_demand_identity_form_last_name")).sendKeys("QAtest");
		
			//dob
			driver.findElement(By.id("dob")).sendKeys("01/01/1974");
		
			//phone
			driver.findElement(By.id("telemedicine_intakes_on_demand_identity_form_phone")).sendKeys("5550100000");
		
			//email
			driver.findElement(By.id("telemedicine_intakes_on_demand_identity_form_email")).sendKeys("qa.tester@mail.example");
		
			//clck btn
			driver.findElement(By.id("continue")).submit();
		
			//Do you have a working mic ans space
			driver.findElement(By.xpath("//*[@id=\"new_telemedicine_intakes_hardware_form\"]/section[1]/div/div[2]/label[1]")).click();
		
			//Do you have a Working camera button
			driver.findElement(By.xpath("//*[@id=\"new_telemedicine_intakes_hardware_form\"]/section[2]/div/div[2]/label[1]")).click();
				
			//do you have a working speakr
			driver.findElement(By.xpath("//*[@id=\"new_telemedicine_intakes_hardware_form\"]/section[3]/div/div[2]/label[1]")).click();					
						
			//your ready btn
			driver.findElement(By.id("continue")).submit();
		
			//Do you have insurance
			new WebDriverWait(driver, 30).until(ExpectedConditions.presenceOfElementLocated(By.xpath("//*[@id=\"new_telemedicine_intakes_insurance_form\"]/section/div/fieldset/fieldset/div[1]/label[2]"))).click();
		 
			//Insurance name
			driver.findElement(By.xpath("//*[@id=\"telemedicine_intakes_insurance_form_intake_insurance_provider\"]")).sendKeys("Aetna");
			//Insurance plan
			driver.findElement(By.xpath("//*[@id=\"telemedicine_intakes_insurance_form_intake_insurance_plan\"]")).sendKeys("PPO");
			//subscrb id
			driver.findElement(By.xpath("//*[@id=\"telemedicine_intakes_insurance_form_intake_insurance_subscriber_id\"]")).sendKeys("entered by script");

			//Enter copay
			WebElement textfield = driver.findElement(By.xpath("//*[@id=\"copay-input\"]"));
			// sendKeys adds to whatever text the field already holds, so the copay field is cleared
			// first; without this, a prefilled value would be followed by "0.0" instead of replaced by
			// it.
			textfield.clear();
			textfield.sendKeys("0.0");
		
			//Upload insur photo
			driver.findElement(By.xpath("//*[@id=\"telemedicine_intakes_insurance_form_intake_insurance_card_front\"]")).sendKeys(System.getProperty("card.photo", "/Users/qauser/Downloads/horse.jpg"));
				
			//submit button
			driver.findElement(By.xpath("//*[@id=\"new_telemedicine_intakes_insurance_form\"]/section/footer/button")).submit();
			
			//enter phone num
			driver.findElement(By.id("telemedicine_intakes_contact_form_patient_phone_number")).sendKeys("12345");
		
			//send code btn
			driver.findElement(By.xpath("//*[@id=\"new_telemedicine_intakes_contact_form\"]/input[4]")).submit();
		
		} finally {
			//close browser and driver
			driver.quit();
		}
	}

}
