package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiUrlsTest {

    @Test
    public void moocApiUrlSetsTheDomainAndEmptyRestoresTheDefault() {
        ApiUrls.setMoocApiUrl("https://api.school.test");
        assertEquals("https://api.school.test/", ApiUrls.MOOC_API_URL);
        assertEquals("school.test", ApiUrls.DOMAIN);
        ApiUrls.setMoocApiUrl("");
        assertEquals("https://api1.learnhub.example/", ApiUrls.MOOC_API_URL);
        assertEquals("learnhub.example", ApiUrls.DOMAIN);
    }
}
